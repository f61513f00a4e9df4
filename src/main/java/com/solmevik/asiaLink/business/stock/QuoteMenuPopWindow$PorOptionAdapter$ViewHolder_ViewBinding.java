/*
 * Binds the single name TextView of a popup menu row to its holder. The lookup throws if the id is
 * missing, and unbind() throws when called a second time.
 */
package com.solmevik.asiaLink.business.stock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class QuoteMenuPopWindow$PorOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the bindings as cleared.
   */
  private QuoteMenuPopWindow.PorOptionAdapter.ViewHolder target;

  public QuoteMenuPopWindow$PorOptionAdapter$ViewHolder_ViewBinding(QuoteMenuPopWindow.PorOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    QuoteMenuPopWindow.PorOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
