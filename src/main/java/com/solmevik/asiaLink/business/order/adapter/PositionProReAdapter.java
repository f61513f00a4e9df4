/*
 * Feeds the held-products list in a RecyclerView. setList swaps in a list of HoldProductBean items
 * and refreshes everything, and onCreateViewHolder inflates one row per holder. onBindViewHolder
 * fills that row with name, code, exchange, market value, quantity, cost and profit, then wires
 * its buttons. Row taps and long taps go to the listener set with setOnItemClickListener, which is
 * called without a null check and so must be set before rows are touched. showPosition marks the
 * one row whose expandable panel is open, and setShowPosition toggles it and re-binds only the
 * affected rows.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 持有商品列表
 */

public class PositionProReAdapter extends RecyclerView.Adapter<PositionProReAdapter.ItemViewHolder> {

    /**
     * Raw list: each element is cast to HoldProductBean in onBindViewHolder, so an element of any
     * other type fails there with ClassCastException.
     */
    private List list = new ArrayList<>();
    /**
     * Adapter position of the single expanded row. -1 means none, because it matches no bound
     * position and every panel stays collapsed.
     */
    private int showPosition = -1;

    private LayoutInflater inflater;
    private Context mContext;

    public PositionProReAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once here and used on every bind to decide the detail button's visibility; changing
        // the preference later does not affect this adapter instance.
        isPerClick = PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.position_pro_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Holders are reused, so each view state below (text, visibility, listeners, color) is set
        // in both branches on every bind, overwriting what an earlier item left.
        final HoldProductBean item = (HoldProductBean) list.get(position);
        holder.productName.setText(SocketHandle.getProName(item.getChsname(), item.getChtname(),
                item.getShortNameEx(), item.getName()));
        holder.symbolCode.setText(item.getSymbolCode());
        DataHandle.setExchangeUI(holder.exchangeCode,item.getExchangeCode());
        // Product types "2" and "3" show the empty-value placeholder instead of a market value. A
        // null type falls through to the amount formatted with two decimals.
        if(item.getProductType() != null &&
                (item.getProductType().equals("2") ||
                        item.getProductType().equals("3"))){
            holder.marketValue.setText(DataFormatHandle.setEmptyValue(null));
        } else {
            holder.marketValue.setText(DataFormatHandle.setAmountValueDisplay(item.getMarketValue(), 2, true));
        }
        holder.holdingUnit.setText(DataFormatHandle.setQuantityValue(item.getQuantity()));
        holder.referenceCost.setText(DataFormatHandle.setPriceValue(item.getCostPrice(),
                item.getCostPriceDecimalValue(), true));
        holder.totalPl.setText(DataFormatHandle.setAmountValueDisplay(item.getUnrealizedPL(),2,true));

        // Only the row at showPosition shows its panel; every other row is forced to GONE, so a
        // recycled expanded view does not stay open.
        if (position == showPosition) {
            holder.expandable.setVisibility(View.VISIBLE);
        } else {
            holder.expandable.setVisibility(View.GONE);
        }

        //显示详情/下单
        if("1".equals(item.getProductType())
                ||"2".equals(item.getProductType())
                ||"3".equals(item.getProductType())){
            holder.detailBn.setVisibility(View.VISIBLE);
        }else{
            holder.detailBn.setVisibility(View.GONE);
        }

        // With the preference on, the detail button is always shown. Otherwise it is hidden for
        // exchanges that DataHandle.isPCloseMode reports true for and shown for the rest.
        if (isPerClick) {
            holder.detailBn.setVisibility(View.VISIBLE);
        } else {
            if (DataHandle.isPCloseMode(item.getExchangeCode())) {
                holder.detailBn.setVisibility(View.GONE);
            } else {
                holder.detailBn.setVisibility(View.VISIBLE);
            }
        }

        // The listeners capture this bind's item, so a tap opens the buy, sell or detail screen
        // for the symbol and exchange the row was last bound to.
        holder.buyBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startStockBuyActivity(mContext,item.getSymbolCode(),item.getExchangeCode());
            }
        });

        holder.sellBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startStockSellActivity(mContext,item.getSymbolCode(),item.getExchangeCode());
            }
        });

        holder.detailBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startStockActivitySimple(mContext,item.getSymbolCode(),item.getExchangeCode());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bind, so the
                // listener gets the row's current place even if items moved after binding.
                mItemClickListener.onItemClick(holder, (holder.getAdapterPosition()));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemLongClick(holder, (holder.getAdapterPosition()));
                // Returning true consumes the long press, so a long tap does not also fire the
                // normal click.
                return true;
            }
        });

        // 根据数量多空来调整显示
        try {
            // Only a parsed quantity that is not >= 0 turns the row red. For example, "-100" gives
            // red, while "100", "0", null or "" give blue. A quantity that does not parse throws
            // and is logged, and the text colors stay as the reused view had them.
            if (item.getQuantity() != null && !item.getQuantity().isEmpty() && !(Double.parseDouble(item.getQuantity()) >= 0)) {
                setViewColor(holder, R.color.order_his_item_red);
            } else {
                setViewColor(holder, R.color.order_his_item_blue);
            }
        } catch (Exception e) {
            if (e.getMessage() != null) TLog.e("PositionProReAdapter", e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    /**
     * Row holder: ButterKnife.bind in the constructor fills these annotated fields through the
     * matching ViewBinding class, so a layout missing any of the ids fails when the holder is
     * created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exchangeCode)
        TextView exchangeCode;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.symbolCode)
        TextView symbolCode;
        @BindView(R.id.referenceCost)
        AppCompatTextView referenceCost;
        @BindView(R.id.marketValue)
        AppCompatTextView marketValue;
        @BindView(R.id.holdingUnit)
        AppCompatTextView holdingUnit;
        @BindView(R.id.totalPl)
        AppCompatTextView totalPl;
        @BindView(R.id.buyBn)
        TextView buyBn;
        @BindView(R.id.sellBn)
        TextView sellBn;
        @BindView(R.id.detailBn)
        TextView detailBn;
        @BindView(R.id.expandable)
        LinearLayout expandable;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener mListener) {
        this.mItemClickListener = mListener;
    }

    /**
     * Toggles the expanded row, so at most one is open. With showPosition 3, the holder at
     * position 3 sets -1 and refreshes row 3, which closes it. The holder at position 5 instead
     * stores 5 and refreshes rows 3 and 5, closing the old panel and opening the new one.
     */
    public void setShowPosition(RecyclerView.ViewHolder holder, int position) {

        if (showPosition == holder.getAdapterPosition()) {

            showPosition = -1;
            notifyItemChanged(holder.getAdapterPosition());

        } else {

            int oldPos = showPosition;
            showPosition = holder.getAdapterPosition();
            notifyItemChanged(oldPos);
            notifyItemChanged(showPosition);

        }
    }

    /**
     * The given list reference replaces the current one and every row is refreshed. showPosition
     * is kept, so the expanded index then applies to whatever item sits at that position.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private boolean isPerClick = false;

    /**
     * Applies one color resource to six text fields; exchangeCode and the three buttons keep their
     * own colors.
     */
    private void setViewColor(ItemViewHolder holder, int colorid) {
        holder.productName.setTextColor(ContextCompat.getColor(mContext, colorid));
        holder.symbolCode.setTextColor(ContextCompat.getColor(mContext, colorid));
        holder.referenceCost.setTextColor(ContextCompat.getColor(mContext, colorid));
        holder.marketValue.setTextColor(ContextCompat.getColor(mContext, colorid));
        holder.holdingUnit.setTextColor(ContextCompat.getColor(mContext, colorid));
        holder.totalPl.setTextColor(ContextCompat.getColor(mContext, colorid));
    }

}
