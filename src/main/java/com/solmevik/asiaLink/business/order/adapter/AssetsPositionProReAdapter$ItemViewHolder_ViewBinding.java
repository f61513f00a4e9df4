/*
 * Connects each field of an asset-position row holder to its view in the inflated row, and later
 * releases those references. The constructor looks up fourteen views by resource id, and each one
 * must exist with the expected type. unbind() clears them and may run only once per instance.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

/**
 * ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding, so renaming or
 * moving either class breaks the lookup.
 */
public class AssetsPositionProReAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set to null by unbind() so that a second unbind can be detected.
   */
  private AssetsPositionProReAdapter.ItemViewHolder target;

  public AssetsPositionProReAdapter$ItemViewHolder_ViewBinding(
      AssetsPositionProReAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the given class; the quoted text names the field in that message.
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
    target.symbolCode = Utils.findRequiredViewAsType(source, R.id.symbolCode, "field 'symbolCode'", TextView.class);
    target.costPrice = Utils.findRequiredViewAsType(source, R.id.costPrice, "field 'costPrice'", AppCompatTextView.class);
    target.preClose = Utils.findRequiredViewAsType(source, R.id.preClose, "field 'preClose'", AppCompatTextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", AppCompatTextView.class);
    target.availableQuantity = Utils.findRequiredViewAsType(source, R.id.availableQuantity, "field 'availableQuantity'", AppCompatTextView.class);
    target.marketValue = Utils.findRequiredViewAsType(source, R.id.marketValue, "field 'marketValue'", AppCompatTextView.class);
    target.totalPl = Utils.findRequiredViewAsType(source, R.id.totalPl, "field 'totalPl'", AppCompatTextView.class);
    target.buyBn = Utils.findRequiredViewAsType(source, R.id.buyBn, "field 'buyBn'", TextView.class);
    target.sellBn = Utils.findRequiredViewAsType(source, R.id.sellBn, "field 'sellBn'", TextView.class);
    target.detailBn = Utils.findRequiredViewAsType(source, R.id.detailBn, "field 'detailBn'", TextView.class);
    target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssetsPositionProReAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this instance no longer refers to the holder.
    this.target = null;

    // Nulling the fields drops the holder's references to the row views; any later use of them by
    // the adapter would throw NullPointerException.
    target.productName = null;
    target.currency = null;
    target.exchangeCode = null;
    target.symbolCode = null;
    target.costPrice = null;
    target.preClose = null;
    target.quantity = null;
    target.availableQuantity = null;
    target.marketValue = null;
    target.totalPl = null;
    target.buyBn = null;
    target.sellBn = null;
    target.detailBn = null;
    target.expandable = null;
  }
}
