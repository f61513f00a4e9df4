/*
 * Binds five views from OrderBookMainActivity's layout to the activity's fields, and clears them
 * again later. The one-argument constructor searches the window's decor view, so it only finds the
 * views once the content view has been set. The two-argument form searches whatever root view it
 * is given. unbind() nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.ui.NoScrollViewPager;

public class OrderBookMainActivity_ViewBinding implements Unbinder {
  private OrderBookMainActivity target;

  public OrderBookMainActivity_ViewBinding(OrderBookMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderBookMainActivity_ViewBinding(OrderBookMainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has a different type. A layout change that drops one of these ids therefore makes the
    // constructor fail.
    target.toolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.viewTypeSpinner =
        Utils.findRequiredViewAsType(source, R.id.viewTypeSpinner, "field 'viewTypeSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    OrderBookMainActivity target = this.target;
    // The stored target doubles as the "still bound" flag, which is why it is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
    target.viewTypeSpinner = null;
  }
}
