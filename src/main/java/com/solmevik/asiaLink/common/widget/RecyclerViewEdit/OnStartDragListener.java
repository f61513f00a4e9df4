/*
 * Takes the touched row's ViewHolder, the object a drag is started for.
 */
package com.solmevik.asiaLink.common.widget.RecyclerViewEdit;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row's drag handle is touched, so that the row's drag can start.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
