/*
 * Stacks a spinner above a centered message and switches both by state number. The view starts in
 * the loading state. Taps reach the listener only outside loading, so a retry cannot begin while a
 * load runs. The no-data text can be replaced and is kept for the next time that state is set.
 */
package com.solmevik.asiaLink.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevik.asiaLink.R;

/**
 * Covers a list while it loads, on a network error and when there is no data. The state is set
 * by number: 1 network error, 2 loading, 3 no data, 4 hidden. A tap outside loading retries.
 */
public class AppEmptyLayout extends LinearLayout implements View.OnClickListener {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private String noDataContent;
    /**
     * Read only by setNoDataContent and onClick to learn the current state; setErrorMessage leaves
     * it unchanged.
     */
    private int errorType = NETWORK_LOADING;
    private OnClickListener listener;

    public AppEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(messageView);
        noDataContent = context.getString(R.string.empty_no_data);
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        errorType = type;
        // Any state but HIDE_LAYOUT makes the view visible. An unknown number such as 0 shows it
        // without the spinner and keeps the old message.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        if (type == NETWORK_ERROR) {
            messageView.setText(R.string.empty_network_error);
        } else if (type == NETWORK_LOADING) {
            messageView.setText(R.string.empty_loading);
        } else if (type == NODATA) {
            messageView.setText(noDataContent);
        }
    }

    /** Replaces the message of the state shown now. */
    public void setErrorMessage(String message) {
        // The state stays as it is, so the next setErrorType puts its own text back.
        messageView.setText(message);
    }

    /** The message of the no-data state. */
    public void setNoDataContent(String content) {
        noDataContent = content;
        if (errorType == NODATA) {
            messageView.setText(content);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are also dropped when no listener is set. setOnClickListener(this) in the
        // constructor routes every tap on the layout here.
        if (errorType != NETWORK_LOADING && listener != null) {
            listener.onClick(v);
        }
    }
}
