/*
 * Shows order-history records in a RecyclerView, one row per record. setmItems supplies the list
 * and redraws every row. onCreateViewHolder inflates one layout, and StockViewHolder binds its
 * views. onBindViewHolder then fills each row through configureViewHolderStock and attaches a
 * click handler. configureViewHolderStock picks the colour and the order-type label from the side
 * and the voucher type. setOnItemClickListener must be called before any row is tapped, since the
 * click handler calls the listener directly.
 */
package com.solmevik.asiaLink.business.orderBook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.OrderBookHisBean;

import java.util.ArrayList;
import java.util.List;

public class OrderBookHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is a raw list, but configureViewHolderStock casts every element to OrderBookHisBean.
     * setmItems can replace it with null, which getItemCount reports as zero rows.
     */
    private List mDatas = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener mItemClickListener;
    private Context mContext;

    public OrderBookHisAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the layout parameters resolve.
        View view = inflater.inflate(R.layout.order_book_stock_his_item, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a StockViewHolder.
        configureViewHolderStock((StockViewHolder) holder, position);

        // A fresh listener is set on each bind, replacing the one left by whatever item this
        // recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position after moves, not the
                // position captured at bind time. It can be -1 if the item has since been removed.
                mItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
    }

    private void configureViewHolderStock(StockViewHolder holder, int position) {
        // An element that is not an OrderBookHisBean throws a ClassCastException here.
        OrderBookHisBean bean = (OrderBookHisBean) mDatas.get(position);

        // 股票名称
        String itemName = DataFormatHandle.setStringEmptyValue(SocketHandle.getProName(bean.getChsname(), bean.getChtname(), bean.getShortNameEx(), bean.getName()));
        // If no name can be resolved, the name view is hidden rather than left showing text from a
        // recycled row.
        if (itemName != null && !itemName.isEmpty()) {
            holder.symbolName.setText(itemName);
            holder.symbolName.setVisibility(View.VISIBLE);
        } else {
            holder.symbolName.setVisibility(View.GONE);
        }

        // 入金及出金不显示交易所的名字
        if (bean.getVoucherType().equalsIgnoreCase("cash") || bean.getVoucherType().equalsIgnoreCase("security")) {
            holder.exchangeCode.setVisibility(View.GONE);
        } else {
            DataHandle.setExchangeUI(holder.exchangeCode, bean.getExchange());
        }
        holder.symbolCode.setText(bean.getSymbolCode());
        // The date and time views both come from getTradeDate. They differ only in the format code
        // passed to getDateFormatMess.
        holder.tradeDate.setText(DataHandle.getDateFormatMess(bean.getTradeDate(), 5, 0));

        holder.tradeTime.setText(DataHandle.getDateFormatMess(bean.getTradeDate(), 7, 0));
        holder.status.setText(OrderUtils.getStatusMess(bean.getStatus(), mContext));

        // 根据买卖方向
        if ("0".equals(bean.getSide())) {
            // 买 蓝色
            setViewColor(holder, R.color.order_his_item_blue);
            // These case labels match exactly, whereas the exchange check above ignores case. So a
            // value like "Cash" hides the exchange but gets the default label.
            switch (bean.getVoucherType()) {
                case "security":
                    holder.orderType.setText(R.string.order_book_his_stock_buy);
                    break;
                case "cash":
                    holder.orderType.setText(R.string.order_book_his_cash_buy);
                    break;
                default:
                    holder.orderType.setText(R.string.order_book_his_empty_buy);
                    break;
            }
        } else if ("1".equals(bean.getSide())) {
            // 卖 红色
            setViewColor(holder, R.color.order_his_item_red);
            switch (bean.getVoucherType()) {
                case "security":
                    holder.orderType.setText(R.string.order_book_his_stock_sell);
                    break;
                case "cash":
                    holder.orderType.setText(R.string.order_book_his_cash_sell);
                    break;
                default:
                    holder.orderType.setText(R.string.order_book_his_empty_sell);
                    break;
            }
        }

        // Three cases follow. Cash shows both prices with 2 decimals and the empty placeholder for
        // both quantities. Security shows placeholders for both prices and formatted quantities.
        // Any other voucher type formats price with the default method, price2 with the bean's own
        // decimal count, and shows formatted quantities.
        if (bean.getVoucherType().equals("cash")) {
            holder.price.setText(DataFormatHandle.setPriceValue(bean.getPrice(), 2, true));
            holder.price2.setText(DataFormatHandle.setPriceValue(bean.getPrice2(), 2, true));
            holder.quantity.setText(DataFormatHandle.setEmptyValue(null));
            holder.fillQty.setText(DataFormatHandle.setEmptyValue(null));
        } else {
            if (bean.getVoucherType().equals("security")) {
                holder.price.setText(DataFormatHandle.setEmptyValue(null));
                holder.price2.setText(DataFormatHandle.setEmptyValue(null));
            } else {
                holder.price.setText(DataFormatHandle.setPriceValue(bean.getPrice()));
                holder.price2.setText(DataFormatHandle.setPriceValue(bean.getPrice2(), bean.getPrice2DecimalValue(), false));
            }
            holder.quantity.setText(DataFormatHandle.setQuantityValue(bean.getQuantity()));
            holder.fillQty.setText(DataFormatHandle.setQuantityValue(bean.getFillQty()));
        }
    }

    /**
     * All text views except exchangeCode take the colour as text colour. orderType instead uses
     * the colour resource as its background, so its label sits on a coloured block.
     */
    private void setViewColor(StockViewHolder holder, int colorId) {
        holder.symbolName.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.symbolCode.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.tradeDate.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.tradeTime.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.price.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.price2.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.quantity.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.fillQty.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.status.setTextColor(ContextCompat.getColor(mContext, colorId));
        holder.orderType.setBackgroundResource(colorId);
    }


    @Override
    public int getItemCount() {
        // The null guard covers a null list passed to setmItems.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * The adapter keeps the given list reference and redraws every row; it does not compute a
     * diff.
     */
    public void setmItems(List mItems) {
        mDatas = mItems;
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    public static class StockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.symbolName)
        TextView symbolName;
        @BindView(R.id.exchangeCode)
        TextView exchangeCode;
        @BindView(R.id.symbolCode)
        TextView symbolCode;
        @BindView(R.id.tradeDate)
        TextView tradeDate;
        @BindView(R.id.price)
        AppCompatTextView price;
        @BindView(R.id.price2)
        AppCompatTextView price2;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.fillQty)
        TextView fillQty;
        @BindView(R.id.orderType)
        TextView orderType;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.tradeTime)
        TextView tradeTime;

        public StockViewHolder(View view) {
            super(view);
            // bind fills every @BindView field from this row view. Any missing id fails here at
            // creation time rather than later at bind.
            ButterKnife.bind(this, view);
        }
    }
}
