/*
 * Links a TradeOptionAdapter.ViewHolder to one option row. The constructor looks up the required
 * title text view and pic image view by id and type, and fails with an exception if either is
 * missing or of the wrong type. unbind nulls both fields and throws if it is called a second time.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class TradeOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeOptionAdapter.ViewHolder target;

  public TradeOptionAdapter$ViewHolder_ViewBinding(TradeOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    TradeOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pic = null;
  }
}
