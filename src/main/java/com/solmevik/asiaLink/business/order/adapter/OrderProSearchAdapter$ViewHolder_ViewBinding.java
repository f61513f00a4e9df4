/*
 * Connects the name, code, favorite icon, favorite button and exchange views of a product search
 * row to its holder fields, and later releases them; unbind() may run only once.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class OrderProSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderProSearchAdapter.ViewHolder target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, when the row view lacks the
   * id or the view has another type.
   */
  public OrderProSearchAdapter$ViewHolder_ViewBinding(OrderProSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.addFav = Utils.findRequiredViewAsType(source, R.id.addFav, "field 'addFav'", ImageView.class);
    target.addFavBn = Utils.findRequiredViewAsType(source, R.id.addFavBn, "field 'addFavBn'", LinearLayout.class);
    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProSearchAdapter.ViewHolder target = this.target;
    // A repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;
    target.addFav = null;
    target.addFavBn = null;
    target.exchangeCode = null;
  }
}
