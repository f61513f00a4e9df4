/*
 * Feeds an editable favorites list to a RecyclerView, each row showing a FavBean's product name,
 * code, exchange and a selected or unselected icon. Rows are reordered in three ways: by touching
 * the handle, which starts a drag through the OnStartDragListener; by onItemMove during a drag;
 * and by touching the up area, which moves a row to the top. After an up move and in onClearView,
 * a FavEditEventBean(0) is posted on EventBus. Row clicks and long clicks go to an
 * ItemClickListener set from outside.
 */
package com.solmevik.asiaLink.business.favorites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.favorites.bean.FavEditEventBean;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.ItemTouchHelperAdapter;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavEditAdapter extends RecyclerView.Adapter<FavEditAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    /**
     * A raw list holding FavBean entries. setmItems stores the caller's list itself, so moves and
     * removals here also change that list.
     */
    private List mItems = new ArrayList<>();

    private final OnStartDragListener mDragStartListener;
    private ItemClickListener mItemClickListener;

    /**
     * Resolves theme-attribute drawables for the selected icon.
     */
    private MarioResourceHelper helper ;

    public FavEditAdapter(OnStartDragListener dragListener, Context context) {
        mDragStartListener = dragListener;
        helper = MarioResourceHelper.getInstance(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fav_edit_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        // Skips binding when there is no data.
        if (mItems == null || mItems.isEmpty())
            return;
        FavBean record = (FavBean) mItems.get(position);

        // The displayed name comes from SocketHandle.getProName, given the simplified,
        // traditional, short and plain names.
        holder.productName.setText(SocketHandle.getProName(record.getChsname(), record.getChtname(), record.getShortNameEx(), record.getName()));
        holder.productCode.setText(record.getSymbolCode());
        DataHandle.setExchangeUI(holder.exchangeCode, record.getExchangeCode());

        // A selected record gets the themed check icon; any other gets a fixed unchecked image.
        if( record.isHadSelected() ){
            holder.selectBn.setImageDrawable(helper.getDrawableByAttr(R.attr.custom_attr_fav_gou));
        }else{
            holder.selectBn.setImageResource(R.mipmap.pc_zx_glcp_wx);
        }
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the handle starts the drag at once. Returning false leaves the
                // event to other handlers.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // up 置顶
        holder.up.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves the touched row to index 0; a row at 3 is read, removed and inserted at 0.
                // The call to notifyItemMoved reads getAdapterPosition again, which still reports
                // 3 because no change has been announced yet, giving notifyItemMoved(3, 0).
                // Returning true consumes the touch.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    // 将上移的条目放到第一条
                    FavBean tmpBean = (FavBean) mItems.get(holder.getAdapterPosition());
                    mItems.remove(holder.getAdapterPosition());
                    mItems.add(0, tmpBean);
                    notifyItemMoved(holder.getAdapterPosition(), 0);
                    // 通知顺序已改变
                    EventBus.getDefault().post(new FavEditEventBean(0));
                }
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnItemClickListener to have been called, since the listener is used
                // without a null check.
                mItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return ( mItems == null ? 0 : mItems.size());
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the item and announces it, so the following rows shift up.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moving from 1 to 3 removes index 1, which shifts the later items down by one, then
        // inserts at 3, so the item ends at index 3. Always returns true.
        FavBean tmpBean = (FavBean) mItems.get(fromPosition);
        mItems.remove(fromPosition);
        mItems.add(toPosition, tmpBean);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onClearView() {
        // Posts the same event as the up move, so the reorder is reported however it happened.
        EventBus.getDefault().post(new FavEditEventBean(0));
    }

    public void setmItems(List mItems) {
        this.mItems = mItems;
        // Rebinds every row for the new list.
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exchangeCode)
        TextView exchangeCode;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.productCode)
        TextView productCode;
        @BindView(R.id.up)
        LinearLayout up;
        @BindView(R.id.handle)
        LinearLayout handle;

        @BindView(R.id.selectBn)
        ImageView selectBn;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Receives the row and its adapter position at the moment of the click.
     */
    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }


}
