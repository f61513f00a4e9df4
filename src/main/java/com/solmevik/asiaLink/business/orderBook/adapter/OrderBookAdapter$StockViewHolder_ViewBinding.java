/*
 * Fills a StockViewHolder's eight view fields from a row layout for ButterKnife, each looked up by
 * id and cast to its declared type, and unbind nulls them again. No click listeners are set, so
 * the binding holds only the target.
 */
package com.solmevik.asiaLink.business.orderBook.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class OrderBookAdapter$StockViewHolder_ViewBinding implements Unbinder {
  private OrderBookAdapter.StockViewHolder target;

  /**
   * Each lookup is required: a row layout missing one of these ids, or using an incompatible type,
   * throws during binding with a message naming the field.
   */
  public OrderBookAdapter$StockViewHolder_ViewBinding(OrderBookAdapter.StockViewHolder target,
      View source) {
    this.target = target;

    target.symbolName = Utils.findRequiredViewAsType(source, R.id.symbolName, "field 'symbolName'", TextView.class);
    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
    target.symbolCode = Utils.findRequiredViewAsType(source, R.id.symbolCode, "field 'symbolCode'", TextView.class);
    // price must be an AppCompatTextView to match the holder's field; the others only need to be a
    // TextView.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppCompatTextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", TextView.class);
    target.tradeDate = Utils.findRequiredViewAsType(source, R.id.tradeDate, "field 'tradeDate'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderBookAdapter.StockViewHolder target = this.target;
    // The target doubles as the released flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.symbolName = null;
    target.exchangeCode = null;
    target.symbolCode = null;
    target.price = null;
    target.quantity = null;
    target.status = null;
    target.orderType = null;
    target.tradeDate = null;
  }
}
