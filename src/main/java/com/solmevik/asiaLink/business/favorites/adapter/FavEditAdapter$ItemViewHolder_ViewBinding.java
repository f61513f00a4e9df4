/*
 * Looks up the six views of a favorites edit row by id inside that row's view and stores them in
 * the ItemViewHolder fields, and unbind clears them again. A lookup fails with an error naming the
 * field if the layout lacks that id or the view has a different type.
 */
package com.solmevik.asiaLink.business.favorites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class FavEditAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FavEditAdapter.ItemViewHolder target;

  /**
   * source is the row's root view, so ids resolve within that single row.
   */
  public FavEditAdapter$ItemViewHolder_ViewBinding(FavEditAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productCode = Utils.findRequiredViewAsType(source, R.id.productCode, "field 'productCode'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", LinearLayout.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", LinearLayout.class);
    target.selectBn = Utils.findRequiredViewAsType(source, R.id.selectBn, "field 'selectBn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavEditAdapter.ItemViewHolder target = this.target;
    // unbind works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeCode = null;
    target.productName = null;
    target.productCode = null;
    target.up = null;
    target.handle = null;
    target.selectBn = null;
  }
}
