/*
 * Looks up the eleven views of one order-history row and stores them in the holder's fields, then
 * clears those fields again on unbind. The constructor does all the lookups against the row's root
 * view. unbind is one-shot: it hands back the holder and clears the stored reference. Calling
 * unbind a second time therefore finds no holder and throws.
 */
package com.solmevik.asiaLink.business.orderBook.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class OrderBookHisAdapter$StockViewHolder_ViewBinding implements Unbinder {
    private OrderBookHisAdapter.StockViewHolder target;

    public OrderBookHisAdapter$StockViewHolder_ViewBinding(
            OrderBookHisAdapter.StockViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The quoted field name only labels that error message.
        target.symbolName = Utils.findRequiredViewAsType(source, R.id.symbolName, "field 'symbolName'", TextView.class);
        target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
        target.symbolCode = Utils.findRequiredViewAsType(source, R.id.symbolCode, "field 'symbolCode'", TextView.class);
        target.tradeDate = Utils.findRequiredViewAsType(source, R.id.tradeDate, "field 'tradeDate'", TextView.class);
        // price and price2 are looked up as AppCompatTextView, which matches the declared types in
        // StockViewHolder.
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppCompatTextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", AppCompatTextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.fillQty = Utils.findRequiredViewAsType(source, R.id.fillQty, "field 'fillQty'", TextView.class);
        target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.tradeTime = Utils.findRequiredViewAsType(source, R.id.tradeTime, "field 'tradeTime'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderBookHisAdapter.StockViewHolder target = this.target;
        // A second unbind arrives here with a null holder and fails loudly rather than silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so even a partly finished unbind
        // cannot be repeated.
        this.target = null;

        target.symbolName = null;
        target.exchangeCode = null;
        target.symbolCode = null;
        target.tradeDate = null;
        target.price = null;
        target.price2 = null;
        target.quantity = null;
        target.fillQty = null;
        target.orderType = null;
        target.status = null;
        target.tradeTime = null;
    }
}
