/*
 * Shows product search results in a list as rows of product name, symbol code and exchange,
 * reusing row views through a tagged ViewHolder. The row data and the inflater come from
 * AppSimpleListAdapter, whose mDatas must hold ProductBean items. getExchangeBySymbol searches the
 * same data for a symbol's exchange.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.frame.adapter.AppSimpleListAdapter;

public class OrderProSearchAdapter extends AppSimpleListAdapter {
    /**
     * Activity used to obtain the inflater for new rows.
     */
    private Activity context;

    public OrderProSearchAdapter(Activity context) {
        this.context = context;
    }

    @Override
    protected View getRealView(int position, View v, ViewGroup parent) {
        // holder pattern
        ViewHolder holder;
        // A view without a tag was not set up here, so it is rebuilt instead of being cast to
        // ViewHolder.
        if (v == null || v.getTag() == null) {
            // Inflating with a null root ignores the layout's own root layout params; the list
            // supplies default params when it adds the row.
            v = getLayoutInflater(context).inflate(R.layout.pro_search_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // position indexes mDatas directly; a non-ProductBean element fails with
        // ClassCastException.
        ProductBean productBean = (ProductBean) mDatas.get(position);
        // set product name
        String proName = SocketHandle.getProName(productBean.getChsname(), productBean.getChtname(),
                productBean.getShortNameEx(), productBean.getName());
        holder.name.setText(proName);
        holder.code.setText(productBean.getSymbolCode());
        DataHandle.setExchangeUI(holder.exchangeCode, productBean.getExchangeCode());
        return v;
    }

    /**
     * The exchange of the listed product with this symbol code, or null when none is listed.
     */
    public String getExchangeBySymbol(String symbolCode) {
        // Linear scan in list order: with duplicate symbol codes the first row's exchange wins,
        // and a null symbolCode throws NullPointerException.
        for (Object item : mDatas) {
            ProductBean productBean = (ProductBean) item;
            if (symbolCode.equals(productBean.getSymbolCode())) {
                return productBean.getExchangeCode();
            }
        }
        return null;
    }

    /**
     * Stored in the row's tag so getRealView binds its views only once per inflated row.
     */
    public static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.addFav)
        ImageView addFav;
        @BindView(R.id.addFavBn)
        LinearLayout addFavBn;
        @BindView(R.id.exchangeCode)
        TextView exchangeCode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
