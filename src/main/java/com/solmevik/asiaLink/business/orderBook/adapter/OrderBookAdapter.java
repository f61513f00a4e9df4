/*
 * Shows OrderBookBean orders in a RecyclerView, one row each, all inflated from a single row
 * layout. setmItems replaces the backing list and redraws. For each visible row, onBindViewHolder
 * fills a StockViewHolder through configureViewHolderStock, which sets the name, exchange label,
 * status, date, side color and label, and the price and quantity text from the order's fields. Row
 * taps go to the listener given through setOnItemClickListener, which must be set before a row is
 * tapped.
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
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;

import java.util.ArrayList;
import java.util.List;

public class OrderBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to OrderBookBean wherever they are read; setmItems swaps in
     * the caller's list object itself.
     */
    private List mItems = new ArrayList<>();

    private ItemClickListener mItemClickListener;

    private Context mContext;

    public OrderBookAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {

        // The view type encodes whether the order can be cancelled and/or changed
        int type;
        final String status = ((OrderBookBean) mItems.get(position)).getStatus();

        boolean canCancel = DataHandle.isCanCancel(status);
        boolean canChange = DataHandle.isCanChange(status);

        // For example, an order DataHandle reports as cancellable but not changeable gets type 1,
        // and one that is neither gets 3. onCreateViewHolder ignores the type, so the types only
        // keep rows in separate recycling pools.
        if (canCancel && canChange) {
            type = 0;
        } else if (canCancel && !canChange) {
            type = 1;
        } else if (!canCancel && canChange) {
            type = 2;
        } else {
            type = 3;
        }

        return type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_book_stock_item, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        configureViewHolderStock((StockViewHolder) holder, position);
        // Each bind replaces the previous listener, which reads getAdapterPosition at click time
        // so the reported index follows later inserts or moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
    }

    private void configureViewHolderStock(StockViewHolder viewHolder, int position) {

        OrderBookBean item = (OrderBookBean) mItems.get(position);

        final String itemName = DataFormatHandle.setStringEmptyValue(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
        // Hiding or showing the view on every bind resets a recycled row that showed a different
        // order.
        if (itemName == null || itemName.isEmpty()) {
            viewHolder.symbolName.setVisibility(View.GONE);
        } else {
            viewHolder.symbolName.setText(itemName);
            viewHolder.symbolName.setVisibility(View.VISIBLE);
        }

        viewHolder.symbolCode.setText(item.getSymbolCode());

        // This check ignores case, while the switches and price branch below compare exactly, so a
        // voucher type of "CASH" hides the exchange code yet gets the default label and
        // formatting.
        if (item.getVoucherType().equalsIgnoreCase("cash") || item.getVoucherType().equalsIgnoreCase("security")) {
            viewHolder.exchangeCode.setVisibility(View.GONE);
        } else {
            DataHandle.setExchangeUI(viewHolder.exchangeCode, item.getExchange());
        }

        viewHolder.status.setText(OrderUtils.getStatusMess(item.getStatus(), mContext));
        viewHolder.tradeDate.setText(DataHandle.getDateFormatMess(item.getTradeDate(), 7, 0));

        // Side "0" colors the row blue with a *_buy string, and side "1" colors it red with a
        // *_sell string; the string chosen depends on whether the voucher type is cash, security
        // or anything else.
        if ("0".equals(item.getSide())) {

            setViewColor(viewHolder, R.color.order_his_item_blue);
            switch (item.getVoucherType()) {
                case "cash":
                    viewHolder.orderType.setText(R.string.order_book_his_cash_buy);
                    break;
                case "security":
                    viewHolder.orderType.setText(R.string.order_book_his_stock_buy);
                    break;
                default:
                    viewHolder.orderType.setText(R.string.order_book_his_empty_buy);
                    break;
            }
        } else if ("1".equals(item.getSide())) {

            setViewColor(viewHolder, R.color.order_his_item_red);
            switch (item.getVoucherType()) {
                case "cash":
                    viewHolder.orderType.setText(R.string.order_book_his_cash_sell);
                    break;
                case "security":
                    viewHolder.orderType.setText(R.string.order_book_his_stock_sell);
                    break;
                default:
                    viewHolder.orderType.setText(R.string.order_book_his_empty_sell);
                    break;
            }
        }

        // Cash rows use the three-argument price formatter with 2 and true plus a placeholder
        // quantity; security rows show a placeholder price; other types use the one-argument price
        // and quantity formatters.
        if (item.getVoucherType().equals("cash")) {
            viewHolder.price.setText(DataFormatHandle.setPriceValue(item.getPrice(), 2, true));
            viewHolder.quantity.setText(DataFormatHandle.setEmptyValue(null));
        } else {
            if (item.getVoucherType().equals("security")) {
                viewHolder.price.setText(DataFormatHandle.setEmptyValue(null));
            } else {
                viewHolder.price.setText(DataFormatHandle.setPriceValue(item.getPrice()));
            }
            viewHolder.quantity.setText(DataFormatHandle.setQuantityValue(item.getQuantity()));
        }
    }

    /**
     * The color becomes the text color of each field except orderType, which gets it as a
     * background; exchangeCode is left untouched.
     */
    private void setViewColor(final StockViewHolder viewHolder, int colorId) {
        viewHolder.symbolName.setTextColor(ContextCompat.getColor(mContext, colorId));
        viewHolder.symbolCode.setTextColor(ContextCompat.getColor(mContext, colorId));
        viewHolder.price.setTextColor(ContextCompat.getColor(mContext, colorId));
        viewHolder.quantity.setTextColor(ContextCompat.getColor(mContext, colorId));
        viewHolder.status.setTextColor(ContextCompat.getColor(mContext, colorId));
        viewHolder.orderType.setBackgroundResource(colorId);
        viewHolder.tradeDate.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    @Override
    public int getItemCount() {
        // Guards against setmItems(null); a null list shows no rows.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }


    /**
     * ButterKnife.bind runs the generated binding that fills these fields; its returned Unbinder
     * is not kept, so the fields are never cleared.
     */
    public static class StockViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.symbolName)
        TextView symbolName;
        @BindView(R.id.exchangeCode)
        TextView exchangeCode;
        @BindView(R.id.symbolCode)
        TextView symbolCode;
        @BindView(R.id.price)
        AppCompatTextView price;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.orderType)
        TextView orderType;
        @BindView(R.id.tradeDate)
        TextView tradeDate;

        public StockViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Redraws every row, with no per-item change animations.
     */
    public void setmItems(List mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }


}
