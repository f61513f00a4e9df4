/*
 * Wires the five row views of a product search item into a ProSearchAdapter.ViewHolder by resource
 * id, and clears those fields again on unbind; the ViewHolder constructor starts it through
 * ButterKnife.bind.
 */
package com.solmevik.asiaLink.business.market.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class ProSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProSearchAdapter.ViewHolder target;

  public ProSearchAdapter$ViewHolder_ViewBinding(ProSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the row
    // layout must contain all five ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.addFav = Utils.findRequiredViewAsType(source, R.id.addFav, "field 'addFav'", ImageView.class);
    target.addFavBn = Utils.findRequiredViewAsType(source, R.id.addFavBn, "field 'addFavBn'", LinearLayout.class);
    target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ProSearchAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;
    target.addFav = null;
    target.addFavBn = null;
    target.exchangeCode = null;
  }
}
