/*
 * Wires an OrderDetailActivity to its layout for ButterKnife. The constructor looks up each view
 * the activity declares by resource id, casts it to the declared widget type and stores it in the
 * activity's fields. It also sends clicks on the cancel, change and refresh buttons to the
 * activity's single onViewClicked handler. unbind reverses this by nulling every field and
 * removing the three click listeners, and it can succeed only once per binding.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

/**
 * Every lookup is required, so a layout that lacks one of these ids, or has a view of an
 * incompatible type there, throws during construction with a message naming the field.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private OrderDetailActivity target;

  /**
   * These three fields keep the clickable button views so unbind can detach their listeners; the
   * activity's cancelBn, changeBn and refreshBn fields hold the same views cast to LinearLayout.
   */
  private View cancelBnView;

  private View changeBnView;

  private View refreshBnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous click listeners below can call back into it.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.side = Utils.findRequiredViewAsType(source, R.id.side, "field 'side'", TextView.class);
    target.symbolName = Utils.findRequiredViewAsType(source, R.id.symbolName, "field 'symbolName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.fillQty = Utils.findRequiredViewAsType(source, R.id.fillQty, "field 'fillQty'", TextView.class);
    target.tradeDate = Utils.findRequiredViewAsType(source, R.id.tradeDate, "field 'tradeDate'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // readjustBn is bound as a field only; unlike the three buttons below, it gets no click
    // listener here.
    target.readjustBn = Utils.findRequiredViewAsType(source, R.id.readjustBn, "field 'readjustBn'", LinearLayout.class);
    // Clickable views are fetched as a plain View first, so one object both receives the listener
    // and is cast for the field; the description also names the handler, so an error for a missing
    // id points at it.
    view = Utils.findRequiredView(source, R.id.cancelBn, "field 'cancelBn' and method 'onViewClicked'");
    target.cancelBn = Utils.castView(view, R.id.cancelBn, "field 'cancelBn'", LinearLayout.class);
    cancelBnView = view;
    // All three buttons share onViewClicked, so the activity must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeBn, "field 'changeBn' and method 'onViewClicked'");
    target.changeBn = Utils.castView(view, R.id.changeBn, "field 'changeBn'", LinearLayout.class);
    changeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshBn, "field 'refreshBn' and method 'onViewClicked'");
    target.refreshBn = Utils.castView(view, R.id.refreshBn, "field 'refreshBn'", LinearLayout.class);
    refreshBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.typeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'typeView'", TextView.class);
    target.tifView = Utils.findRequiredViewAsType(source, R.id.tifView, "field 'tifView'", TextView.class);
    target.stopPrice = Utils.findRequiredViewAsType(source, R.id.stopPrice, "field 'stopPrice'", TextView.class);
    target.typeMess = Utils.findRequiredViewAsType(source, R.id.typeMess, "field 'typeMess'", LinearLayout.class);
    target.tifMess = Utils.findRequiredViewAsType(source, R.id.tifMess, "field 'tifMess'", LinearLayout.class);
    target.stopPriceMess = Utils.findRequiredViewAsType(source, R.id.stopPriceMess, "field 'stopPriceMess'", LinearLayout.class);
    target.openClose = Utils.findRequiredViewAsType(source, R.id.openClose, "field 'openClose'", TextView.class);
    target.openCloseMess = Utils.findRequiredViewAsType(source, R.id.openCloseMess, "field 'openCloseMess'", LinearLayout.class);
    target.principal = Utils.findRequiredViewAsType(source, R.id.principal, "field 'principal'", TextView.class);
    target.principalMess = Utils.findRequiredViewAsType(source, R.id.principalMess, "field 'principalMess'", LinearLayout.class);
    target.ahft = Utils.findRequiredViewAsType(source, R.id.ahft, "field 'ahft'", TextView.class);
    target.ahftMess = Utils.findRequiredViewAsType(source, R.id.ahftMess, "field 'ahftMess'", LinearLayout.class);
    target.bcanView = Utils.findRequiredViewAsType(source, R.id.bcanView, "field 'bcanView'", TextView.class);
    target.bcanMess = Utils.findRequiredViewAsType(source, R.id.bcanMess, "field 'bcanMess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled while this.target already reads null.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.orderNo = null;
    target.side = null;
    target.symbolName = null;
    target.price = null;
    target.quantity = null;
    target.status = null;
    target.price2 = null;
    target.fillQty = null;
    target.tradeDate = null;
    target.remark = null;
    target.readjustBn = null;
    target.cancelBn = null;
    target.changeBn = null;
    target.refreshBn = null;
    target.typeView = null;
    target.tifView = null;
    target.stopPrice = null;
    target.typeMess = null;
    target.tifMess = null;
    target.stopPriceMess = null;
    target.openClose = null;
    target.openCloseMess = null;
    target.principal = null;
    target.principalMess = null;
    target.ahft = null;
    target.ahftMess = null;
    target.bcanView = null;
    target.bcanMess = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // saved view is released.
    cancelBnView.setOnClickListener(null);
    cancelBnView = null;
    changeBnView.setOnClickListener(null);
    changeBnView = null;
    refreshBnView.setOnClickListener(null);
    refreshBnView = null;
  }
}
