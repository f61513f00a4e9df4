/*
 * Holds a list and one chosen index, and both setters redraw the list. Row ids are positions, and
 * a null list counts as empty.
 */
package com.solmevik.asiaLink.frame.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.solmevik.asiaLink.R;

import java.util.List;

/**
 * List of option names; the entry at the current position is shown checked.
 */
public class AppOptionAdapter extends BaseAdapter {
    private final Activity context;
    private List<String> data;
    /**
     * -1 checks no row, and so does any index past the end.
     */
    private int currentPosition = -1;

    public AppOptionAdapter(Activity context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.app_option_item, parent, false);
        }
        // The root of the row layout must be a CheckedTextView for this cast.
        CheckedTextView name = (CheckedTextView) convertView;
        name.setText(data.get(position));
        // Set on every bind because recycled rows keep the checked state of the entry they showed
        // before.
        name.setChecked(position == currentPosition);
        return convertView;
    }
}
