/*
 * Binds a RecyclerView of index quotes. setData swaps in the list and redraws everything, and
 * onCreateViewHolder inflates stock_index_item. onBindViewHolder formats the name, level, change
 * and percent change of each ProductBean through DataFormatHandle.
 */
package com.solmevik.asiaLink.business.stock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The indices over a market list (StockFragment): name, level, change and % change, coloured by
 * the change.
 */
public class StockIndexAdapter extends RecyclerView.Adapter<StockIndexAdapter.ViewHolder> {

    private Activity context;
    /**
     * Starts empty so the adapter can be attached before the first setData and show zero rows.
     */
    private List<ProductBean> dataList = new ArrayList<>();

    public StockIndexAdapter(Activity context) {
        this.context = context;
    }

    public void setData(List<ProductBean> list) {
        // The caller's list is kept, not copied. It must not be null, because getItemCount calls
        // size() on it.
        dataList = list;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.stock_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductBean item = dataList.get(position);
        holder.name.setText(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
        // All three numbers take their colour from pctChange, and the change amount is printed
        // with the last price's decimal count.
        DataFormatHandle.setPriceUIByChange(holder.lastPrice, item.getPctChange(), item.getLastPrice(), item.getLastDecimalValue(), false);
        DataFormatHandle.setPriceUIByChange(holder.changePrice, item.getPctChange(), item.getChangePrice(), item.getLastDecimalValue(), false);
        DataFormatHandle.setAmountPLDisplay(holder.pctChange, item.getPctChange(), 2, true);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView lastPrice;
        TextView changePrice;
        TextView pctChange;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            lastPrice = view.findViewById(R.id.lastPrice);
            changePrice = view.findViewById(R.id.changePrice);
            pctChange = view.findViewById(R.id.pctChange);
        }
    }
}
