/*
 * Connects an ItemViewHolder of the held-products list to the views of one inflated row. The
 * constructor stores the holder and fills each of its eleven view fields by looking up the
 * matching id in the row and casting it to the declared widget type. unbind later drops the holder
 * and nulls those same fields, so the two calls pair once: bind, then a single unbind.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class PositionProReAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PositionProReAdapter.ItemViewHolder target;

  /**
   * Each lookup is required: if an id is absent from the row or the view is not the expected type,
   * construction fails with an exception naming the quoted field, instead of leaving that field
   * null.
   */
  public PositionProReAdapter$ItemViewHolder_ViewBinding(PositionProReAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.symbolCode = Utils.findRequiredViewAsType(source, R.id.symbolCode, "field 'symbolCode'", TextView.class);
    target.referenceCost = Utils.findRequiredViewAsType(source, R.id.referenceCost, "field 'referenceCost'", AppCompatTextView.class);
    target.marketValue = Utils.findRequiredViewAsType(source, R.id.marketValue, "field 'marketValue'", AppCompatTextView.class);
    target.holdingUnit = Utils.findRequiredViewAsType(source, R.id.holdingUnit, "field 'holdingUnit'", AppCompatTextView.class);
    target.totalPl = Utils.findRequiredViewAsType(source, R.id.totalPl, "field 'totalPl'", AppCompatTextView.class);
    target.buyBn = Utils.findRequiredViewAsType(source, R.id.buyBn, "field 'buyBn'", TextView.class);
    target.sellBn = Utils.findRequiredViewAsType(source, R.id.sellBn, "field 'sellBn'", TextView.class);
    target.detailBn = Utils.findRequiredViewAsType(source, R.id.detailBn, "field 'detailBn'", TextView.class);
    target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second call throws
    // instead of doing nothing. The local copy is then used to null every view reference, so the
    // holder stops holding the row's views.
    PositionProReAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeCode = null;
    target.productName = null;
    target.symbolCode = null;
    target.referenceCost = null;
    target.marketValue = null;
    target.holdingUnit = null;
    target.totalPl = null;
    target.buyBn = null;
    target.sellBn = null;
    target.detailBn = null;
    target.expandable = null;
  }
}
