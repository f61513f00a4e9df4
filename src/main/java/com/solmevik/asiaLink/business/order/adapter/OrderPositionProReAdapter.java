/*
 * Lists held positions for the order screen as flat RecyclerView rows showing name, symbol,
 * exchange, reference cost, holding quantity, market value and profit/loss from HoldProductBean
 * items. setList swaps the backing list and refreshes all rows. onBindViewHolder fills each
 * recycled row, forwards taps and long presses to the listener from setOnItemClickListener, and
 * colors the row by the sign of the quantity. The listener must be set before rows are tapped.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.common.util.TLog;

import java.util.ArrayList;
import java.util.List;

public class OrderPositionProReAdapter extends RecyclerView.Adapter<OrderPositionProReAdapter.ItemViewHolder> {

    /**
     * Elements are cast to HoldProductBean when bound; other element types fail with
     * ClassCastException.
     */
    private List list = new ArrayList<>();
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private LayoutInflater inflater;

    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public OrderPositionProReAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_position_pro_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HoldProductBean item = (HoldProductBean) list.get(position);
        holder.productName.setText(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
        holder.symbolCode.setText(item.getSymbolCode());
        DataHandle.setExchangeUI(holder.exchangeCode, item.getExchangeCode());

        // Types "2" and "3" show the empty-value placeholder in place of a market value; the null
        // check keeps equals from throwing on a missing type.
        if (item.getProductType() != null && (item.getProductType().equals("2") || item.getProductType().equals("3"))) {
            holder.marketValue.setText(DataFormatHandle.setEmptyValue(null));
        } else {
            holder.marketValue.setText(DataFormatHandle.setAmountValueDisplay(item.getMarketValue(), 2, true));
        }

        holder.holdingUnit.setText(DataFormatHandle.setQuantityValue(item.getQuantity()));
        holder.referenceCost.setText(DataFormatHandle.setPriceValue(item.getCostPrice(), item.getCostPriceDecimalValue(), true));
        // Profit/loss uses the same amount formatter and two decimals as market value.
        holder.totalPl.setText(DataFormatHandle.setAmountValueDisplay(item.getUnrealizedPL(), 2, true));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at tap time, which can differ from the bound position
                // after the list shifts.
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

        //set text color:qty>=0 blue, qty<0 red
        try {
            if (item.getQuantity() != null && !item.getQuantity().isEmpty()) {
                double quantity = Double.parseDouble(item.getQuantity());
                if (quantity >= 0) {
                    setViewColor(holder, R.color.order_his_item_blue);
                } else {
                    setViewColor(holder, R.color.order_his_item_red);
                }
            } else {
                setViewColor(holder, R.color.order_his_item_blue);
            }
        } catch (Exception e) {
            // Logged only when the exception carries a message.
            if (e.getMessage() != null) {
                TLog.e("PositionProReAdapter", e.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setList counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Stores the reference, not a copy, and redraws every row.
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

        @BindView(R.id.exchangeCode)
        TextView exchangeCode; //交易所
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.symbolCode)
        TextView symbolCode;   //商品代码
        @BindView(R.id.referenceCost)
        TextView referenceCost;
        @BindView(R.id.marketValue)
        TextView marketValue;
        @BindView(R.id.holdingUnit)
        TextView holdingUnit;
        @BindView(R.id.totalPl)
        TextView totalPl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Resolves the color resource against the adapter's context and applies it to six of the seven
     * row texts; the exchange label keeps its own color.
     */
    private void setViewColor(ItemViewHolder holder, int color) {
        holder.productName.setTextColor(ContextCompat.getColor(mContext, color));
        holder.symbolCode.setTextColor(ContextCompat.getColor(mContext, color));
        holder.referenceCost.setTextColor(ContextCompat.getColor(mContext, color));
        holder.marketValue.setTextColor(ContextCompat.getColor(mContext, color));
        holder.holdingUnit.setTextColor(ContextCompat.getColor(mContext, color));
        holder.totalPl.setTextColor(ContextCompat.getColor(mContext, color));
    }
}
