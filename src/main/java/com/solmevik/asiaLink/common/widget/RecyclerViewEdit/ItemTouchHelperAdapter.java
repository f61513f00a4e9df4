package com.solmevik.asiaLink.common.widget.RecyclerViewEdit;

/**
 * An adapter whose rows can be dragged to another place and swiped away.
 */
public interface ItemTouchHelperAdapter {

    /** Moves the row at fromPosition to toPosition; true when it moved. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** Removes the row swiped away. */
    void onItemDismiss(int position);

    /** Called once when a drag or swipe ends. */
    void onClearView();
}
