/*
 * Connects the seven text views of an order-screen position row to their holder fields, and later
 * releases them; unbind() may run only once.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class OrderPositionProReAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderPositionProReAdapter.ItemViewHolder target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, if the row lacks the id or
   * the view is not a TextView.
   */
  public OrderPositionProReAdapter$ItemViewHolder_ViewBinding(
      OrderPositionProReAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.symbolCode = Utils.findRequiredViewAsType(source, R.id.symbolCode, "field 'symbolCode'", TextView.class);
    target.referenceCost = Utils.findRequiredViewAsType(source, R.id.referenceCost, "field 'referenceCost'", TextView.class);
    target.marketValue = Utils.findRequiredViewAsType(source, R.id.marketValue, "field 'marketValue'", TextView.class);
    target.holdingUnit = Utils.findRequiredViewAsType(source, R.id.holdingUnit, "field 'holdingUnit'", TextView.class);
    target.totalPl = Utils.findRequiredViewAsType(source, R.id.totalPl, "field 'totalPl'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPositionProReAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so a repeated call throws instead of clearing twice;
    // afterwards the holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeCode = null;
    target.productName = null;
    target.symbolCode = null;
    target.referenceCost = null;
    target.marketValue = null;
    target.holdingUnit = null;
    target.totalPl = null;
  }
}
