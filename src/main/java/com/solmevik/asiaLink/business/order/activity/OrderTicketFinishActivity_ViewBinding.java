/*
 * Fills the toolbar fields of an OrderTicketFinishActivity and forwards clicks on confirmBn to its
 * onClick method, undoing both in unbind.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class OrderTicketFinishActivity_ViewBinding implements Unbinder {
  private OrderTicketFinishActivity target;

  /**
   * The only handle to confirmBn, which has no field in the activity, kept so unbind can remove
   * its listener.
   */
  private View confirmBnClick;

  public OrderTicketFinishActivity_ViewBinding(OrderTicketFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderTicketFinishActivity_ViewBinding(final OrderTicketFinishActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup throws if confirmBn is missing from the layout; the description names the method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.confirmBn, "method 'onClick'");
    confirmBnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of repeating
    // the work.
    OrderTicketFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    confirmBnClick.setOnClickListener(null);
    confirmBnClick = null;
  }
}
