/*
 * Passes the context and orientation (HORIZONTAL or VERTICAL of the base class) straight to the
 * androidx divider, adding nothing.
 */
package com.solmevik.asiaLink.common.widget.ui;

import android.content.Context;

/**
 * The RecyclerView list divider, with the orientation given.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
