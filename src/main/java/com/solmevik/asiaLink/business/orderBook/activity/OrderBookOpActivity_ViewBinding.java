/*
 * Wires an OrderBookOpActivity to its layout: the constructor looks up each required view by id in
 * a source view, stores the title, toolbar, list, empty layout and four sort icons in the
 * activity's fields, and sends clicks on four sort buttons to the activity's onViewClicked. The
 * button views are kept here so unbind can detach their listeners. unbind clears the activity's
 * fields and those listeners, and a second call throws.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class OrderBookOpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OrderBookOpActivity target;

  /**
   * Held only so unbind can remove this button's click listener.
   */
  private View sortSymbolBnView;

  private View sortPriceBnView;

  private View sortNumBnView;

  private View sortStatusBnView;

  public OrderBookOpActivity_ViewBinding(OrderBookOpActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderBookOpActivity_ViewBinding(final OrderBookOpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted name is used in
    // that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
    target.sortSymbolImg = Utils.findRequiredViewAsType(source, R.id.sortSymbolImg, "field 'sortSymbolImg'", ImageView.class);
    target.sortPriceImg = Utils.findRequiredViewAsType(source, R.id.sortPriceImg, "field 'sortPriceImg'", ImageView.class);
    target.sortNumImg = Utils.findRequiredViewAsType(source, R.id.sortNumImg, "field 'sortNumImg'", ImageView.class);
    target.sortStatusImg = Utils.findRequiredViewAsType(source, R.id.sortStatusImg, "field 'sortStatusImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sortSymbolBn, "method 'onViewClicked'");
    sortSymbolBnView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so rapid taps don't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four sort buttons call the same method, and the clicked view passed here is the only
        // thing that tells them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortPriceBn, "method 'onViewClicked'");
    sortPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortNumBn, "method 'onViewClicked'");
    sortNumBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortStatusBn, "method 'onViewClicked'");
    sortStatusBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBookOpActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.errorLayout = null;
    target.sortSymbolImg = null;
    target.sortPriceImg = null;
    target.sortNumImg = null;
    target.sortStatusImg = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    sortSymbolBnView.setOnClickListener(null);
    sortSymbolBnView = null;
    sortPriceBnView.setOnClickListener(null);
    sortPriceBnView = null;
    sortNumBnView.setOnClickListener(null);
    sortNumBnView = null;
    sortStatusBnView.setOnClickListener(null);
    sortStatusBnView = null;
  }
}
