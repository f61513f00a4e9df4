/*
 * Drives a RecyclerView of favourite groups being edited. Rows move within the adapter's list as
 * ItemTouchHelper reports drags, and a press on a row's handle starts the drag through the
 * supplied listener. Deletions and the end of a drag are not acted on here; they are posted on the
 * default EventBus for the screen to handle.
 */
package com.solmevik.asiaLink.business.favorites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.favorites.bean.FavEditEventBean;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.ItemTouchHelperAdapter;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Favourite groups being edited: each row has a delete button and a drag handle. A finished
 * drag posts FavEditEventBean(1) to save the order, a delete FavEditEventBean(2, position).
 */
public class FavTypeEditAdapter extends RecyclerView.Adapter<FavTypeEditAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Starts empty so the view can ask for a count before setmItems hands over the caller's list.
     */
    private List<FavTypeBean> mItems = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;
    private final Context context;

    public FavTypeEditAdapter(OnStartDragListener dragListener, Context context) {
        mDragStartListener = dragListener;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fav_type_edit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.name.setText(mItems.get(position).getName());
        // Only the press-down starts a drag, and returning false leaves the touch unconsumed.
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
        holder.deleteBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound position, because drags
                // may have moved the row since it was bound. This adapter removes nothing itself.
                EventBus.getDefault().post(new FavEditEventBean(2, holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removes and then reinserts, so the indices shift: with [A, B, C], moving 0 to 2 removes
        // A to give [B, C], then adds it at index 2 to give [B, C, A].
        mItems.add(toPosition, mItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // A swipe dismissal posts the same delete event as the button and leaves the list
        // untouched.
        EventBus.getDefault().post(new FavEditEventBean(2, position));
    }

    @Override
    public void onClearView() {
        // Runs when a drag ends, posting type 1 once per finished gesture rather than once per
        // step moved.
        EventBus.getDefault().post(new FavEditEventBean(1));
    }

    /**
     * Keeps the caller's list itself, so a move here changes the order the caller saves.
     */
    public void setmItems(List<FavTypeBean> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        View handle;
        View deleteBn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            handle = itemView.findViewById(R.id.handle);
            deleteBn = itemView.findViewById(R.id.deleteBn);
        }
    }
}
