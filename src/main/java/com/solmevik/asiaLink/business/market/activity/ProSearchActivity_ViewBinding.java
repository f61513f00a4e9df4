/*
 * Wires ProSearchActivity's annotated fields to views looked up by id under a root view. It sends
 * clicks on historyClear, cancelBn and backBn to the activity's single onClick through debouncing
 * listeners. unbind clears both the fields and those listeners.
 */
package com.solmevik.asiaLink.business.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ClearableEditText;

public class ProSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call throws.
     */
    private ProSearchActivity target;

    /**
     * Kept only so unbind can detach the listeners.
     */
    private View historyClearView;
    private View cancelBnView;
    private View backBnView;

    public ProSearchActivity_ViewBinding(ProSearchActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ProSearchActivity_ViewBinding(final ProSearchActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is absent or the view has the wrong type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", AppEmptyLayout.class);
        target.historyTitle = Utils.findRequiredViewAsType(source, R.id.historyTitle, "field 'historyTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.historyClear, "field 'historyClear' and method 'onClick'");
        target.historyClear = Utils.castView(view, R.id.historyClear, "field 'historyClear'", TextView.class);
        historyClearView = view;
        // The debouncing listener filters rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", ClearableEditText.class);
        view = Utils.findRequiredView(source, R.id.cancelBn, "field 'cancelBn' and method 'onClick'");
        target.cancelBn = Utils.castView(view, R.id.cancelBn, "field 'cancelBn'", ImageView.class);
        cancelBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.searchMess = Utils.findRequiredViewAsType(source, R.id.search_mess, "field 'searchMess'", LinearLayout.class);
        // backBn has no field; it only gets a click listener.
        view = Utils.findRequiredView(source, R.id.backBn, "method 'onClick'");
        backBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ProSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no views after unbinding.
        target.mListView = null;
        target.mErrorLayout = null;
        target.historyTitle = null;
        target.historyClear = null;
        target.mSearchView = null;
        target.cancelBn = null;
        target.searchMess = null;

        historyClearView.setOnClickListener(null);
        historyClearView = null;
        cancelBnView.setOnClickListener(null);
        cancelBnView = null;
        backBnView.setOnClickListener(null);
        backBnView = null;
    }
}
