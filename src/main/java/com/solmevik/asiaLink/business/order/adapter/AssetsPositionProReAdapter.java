/*
 * Shows held positions as expandable rows in a RecyclerView, formatting names, prices, quantities,
 * market value and profit/loss from HoldProductBean items. setList replaces the backing list and
 * refreshes everything. onBindViewHolder fills each recycled row and rewires its buttons to open
 * buy, sell or detail screens for the row's symbol and exchange. At most one row is expanded;
 * showPosition tracks it, and setShowPosition toggles it and refreshes the affected rows. The
 * listener from setOnItemClickListener must be set before any row is tapped.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.solmevik.asiaLink.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetsPositionProReAdapter extends RecyclerView.Adapter<AssetsPositionProReAdapter.ItemViewHolder> {

    /**
     * Raw list whose elements are cast to HoldProductBean in onBindViewHolder; any other element
     * type fails there with ClassCastException.
     */
    private List list = new ArrayList<>();
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private LayoutInflater inflater;
    /**
     * Adapter position of the one expanded row, or -1 when none is expanded; it is an index, so it
     * is not moved when setList changes the data.
     */
    private int showPosition = -1;
    /**
     * Read once at construction, so a later change to the SUPPORT_PER_CLICK preference takes
     * effect only in a new adapter.
     */
    private boolean isPerClick = false;

    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public AssetsPositionProReAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isPerClick = PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // while RecyclerView does the attaching itself.
        View view = inflater.inflate(R.layout.assets_position_pro_item, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AssetsPositionProReAdapter.ItemViewHolder holder, int position) {
        HoldProductBean item = (HoldProductBean) list.get(position);
        holder.productName.setText(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
        // Visibility is decided by getCurrency, but the text comes from getCurrencyCode; both
        // branches set visibility because recycled rows keep their last state.
        if (StringUtils.getIsEmpty(item.getCurrency())) {
            holder.currency.setVisibility(View.GONE);
        } else {
            holder.currency.setText(SocketHandle.getCurrencyName(item.getCurrencyCode(), mContext));
            holder.currency.setVisibility(View.VISIBLE);
        }
        holder.symbolCode.setText(item.getSymbolCode());
        DataHandle.setExchangeUI(holder.exchangeCode, item.getExchangeCode());
        holder.costPrice.setText(DataFormatHandle.setPriceValue(item.getCostPrice(), item.getCostPriceDecimalValue(), true));
        holder.preClose.setText(DataFormatHandle.setPriceValue(item.getPreClose(), item.getCloseDecimalValue(), true));
        holder.quantity.setText(DataFormatHandle.setQuantityValue(item.getQuantity()));
        holder.availableQuantity.setText(DataFormatHandle.setQuantityValue(item.getAvailableQuantity()));
        // Product types "2" and "3" show the empty-value placeholder instead of a market value;
        // the null check keeps equals from throwing on a missing type.
        if (item.getProductType() != null && (item.getProductType().equals("2") || item.getProductType().equals("3"))) {
            holder.marketValue.setText(DataFormatHandle.setEmptyValue(null));
        } else {
            holder.marketValue.setText(DataFormatHandle.setAmountValueDisplay(item.getMarketValue(), 2, true));
        }
        // Profit/loss goes through setAssetPLDisplay, which receives the view itself, with the
        // value converted to a String and two decimals.
        DataFormatHandle.setAssetPLDisplay(holder.totalPl, String.valueOf(item.getUnrealizedPL()), 2, true);

        //expand show or not show
        if (position == showPosition) {
            holder.expandable.setVisibility(View.VISIBLE);
        } else {
            holder.expandable.setVisibility(View.GONE);
        }

        // stock detail route
        if ("1".equals(item.getProductType()) || "2".equals(item.getProductType()) || "3".equals(item.getProductType())) {
            holder.detailBn.setVisibility(View.VISIBLE);
        } else {
            holder.detailBn.setVisibility(View.GONE);
        }

        // Example: a type "1" row, with per-click off and an exchange in P close mode, ends with
        // the button hidden, while the same row with per-click on keeps it visible. Rows hidden by
        // the type check stay hidden in every mode.
        if (holder.detailBn.getVisibility() == View.GONE) {
            // an unsupported product type keeps the detail button hidden
        } else if (isPerClick) {
            // per click mode show detail button
            holder.detailBn.setVisibility(View.VISIBLE);
        } else if (DataHandle.isPCloseMode(item.getExchangeCode())) {
            // P close mode hides detail button
            holder.detailBn.setVisibility(View.GONE);
        } else {
            holder.detailBn.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind so that they capture the item now shown in this
        // recycled row rather than an earlier one.
        holder.buyBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startStockBuyActivity(mContext, item.getSymbolCode(), item.getExchangeCode());
            }
        });
        holder.sellBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startStockSellActivity(mContext, item.getSymbolCode(), item.getExchangeCode());
            }
        });
        holder.detailBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startStockActivitySimple(mContext, item.getSymbolCode(), item.getExchangeCode());
            }
        });

        // getAdapterPosition is read at tap time because the bound position can be stale after
        // insertions or removals; it may be RecyclerView.NO_POSITION while layout changes are
        // pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list passed to setList counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Toggles the expanded row using the holder's current position. Example: with row 3 expanded,
     * tapping row 3 sets -1 and refreshes row 3. Tapping row 5 instead sets 5 and refreshes both 3
     * and 5, so one row collapses as the other opens.
     */
    public void setShowPosition(RecyclerView.ViewHolder holder, int position) {
        if (showPosition == holder.getAdapterPosition()) {
            showPosition = -1;
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            int oldPosition = showPosition;
            showPosition = holder.getAdapterPosition();
            notifyItemChanged(oldPosition);
            notifyItemChanged(showPosition);
        }
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes by the caller appear
     * only after another notify call; showPosition is left as it was.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Field names must match the binding class, which assigns and clears them directly.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        // find view
        @BindView(R.id.productName)
        TextView productName;       //商品名
        @BindView(R.id.currency)
        TextView currency;      //币种
        @BindView(R.id.exchangeCode)
        TextView exchangeCode; //交易所
        @BindView(R.id.symbolCode)
        TextView symbolCode;   //商品代码
        @BindView(R.id.costPrice)
        AppCompatTextView costPrice; //平均成本
        @BindView(R.id.preClose)
        AppCompatTextView preClose;      //现价
        @BindView(R.id.quantity)
        AppCompatTextView quantity;     //总数量
        @BindView(R.id.availableQuantity)
        AppCompatTextView availableQuantity;     //可卖数量
        @BindView(R.id.marketValue)
        AppCompatTextView marketValue;    //市值
        @BindView(R.id.totalPl)
        AppCompatTextView totalPl;    //Total P/L
        @BindView(R.id.buyBn)
        TextView buyBn;
        @BindView(R.id.sellBn)
        TextView sellBn;
        @BindView(R.id.detailBn)
        TextView detailBn;
        @BindView(R.id.expandable)
        LinearLayout expandable;

        /**
         * Binding here means every row view is looked up once per holder, not on each bind.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
