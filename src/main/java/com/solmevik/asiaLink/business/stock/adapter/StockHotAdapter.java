/*
 * Fills list rows from the ProductBean items passed to setList. Each row's price and percent
 * change are formatted and coloured by DataFormatHandle from the item's pctChange.
 */
package com.solmevik.asiaLink.business.stock.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.frame.adapter.AppSimpleListAdapter;

import java.util.List;

/**
 * Rows of a market list (StockFragment): name, code, last price and % change, coloured by the
 * change.
 */
public class StockHotAdapter extends AppSimpleListAdapter {

    private Activity context;

    public StockHotAdapter(Activity context) {
        this.context = context;
    }

    public void setList(List<ProductBean> list) {
        setData(list);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, but every view is set again for each position, so a reused row keeps no
        // old values.
        if (convertView == null) {
            convertView = getLayoutInflater(context).inflate(R.layout.stock_hot_item, parent, false);
        }
        // setList must be given ProductBean items, since the list is cast here.
        ProductBean item = (ProductBean) mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
        ((TextView) convertView.findViewById(R.id.code)).setText(item.getSymbolCode());
        // The last price takes its colour from pctChange and is printed with getLastDecimalValue
        // decimals.
        DataFormatHandle.setPriceUIByChange((TextView) convertView.findViewById(R.id.lastPrice), item.getPctChange(), item.getLastPrice(), item.getLastDecimalValue(), false);
        // Percent change, shown with two decimals.
        DataFormatHandle.setAmountPLDisplay((TextView) convertView.findViewById(R.id.pctChange), item.getPctChange(), 2, true);
        return convertView;
    }
}
