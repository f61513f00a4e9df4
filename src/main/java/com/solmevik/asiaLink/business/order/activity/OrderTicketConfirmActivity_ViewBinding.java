/*
 * Binds the order confirmation screen's views into the fields of an OrderTicketConfirmActivity and
 * routes clicks on three views to its onClick method, then undoes both in unbind. The constructor
 * looks up each view by resource id under a root view and fails fast if any id is absent or is not
 * of the requested class. It stores the three clickable views so their listeners can be removed
 * later. The activity must have its content layout set before binding, and unbind may be called
 * only once per binding instance.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class OrderTicketConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private OrderTicketConfirmActivity target;

  /**
   * Views that hold a click listener are kept apart from the activity's fields. cancelBn has no
   * field, and unbind must still be able to detach its listener.
   */
  private View confirmBnClick;
  private View transactionCostMessClick;
  private View cancelBnClick;

  /**
   * Searches the whole window through the decor view, so each id is found wherever it sits in the
   * layout, provided setContentView has already run.
   */
  public OrderTicketConfirmActivity_ViewBinding(OrderTicketConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws IllegalStateException if the id is missing or the view is not the
   * requested class. The message uses the quoted description, which names the field or method. A
   * layout change that drops or retypes one of these ids therefore fails at bind time rather than
   * as a later null or cast error.
   */
  public OrderTicketConfirmActivity_ViewBinding(final OrderTicketConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.investPriceView = Utils.findRequiredViewAsType(source, R.id.investPriceView, "field 'investPriceView'", TextView.class);
    target.investAmountView = Utils.findRequiredViewAsType(source, R.id.investAmountView, "field 'investAmountView'", TextView.class);
    target.delegateTypeView = Utils.findRequiredViewAsType(source, R.id.delegateTypeView, "field 'delegateTypeView'", TextView.class);
    // confirmBn is both a field and a click source. It is fetched once as a plain View, cast into
    // the field, and reused for the listener; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.confirmBn, "field 'confirmBn' and method 'onClick'");
    target.confirmBn = Utils.castView(view, R.id.confirmBn, "field 'confirmBn'", Button.class);
    confirmBnClick = view;
    // The debouncing listener suppresses rapid repeat clicks. Every bound click goes to the single
    // onClick(View), which must tell the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.symbolCodeView = Utils.findRequiredViewAsType(source, R.id.symbolCodeView, "field 'symbolCodeView'", TextView.class);
    target.productNameView = Utils.findRequiredViewAsType(source, R.id.productNameView, "field 'productNameView'", TextView.class);
    target.orderTicketTypeView = Utils.findRequiredViewAsType(source, R.id.orderTicketTypeView, "field 'orderTicketTypeView'", TextView.class);
    target.sxTimeView = Utils.findRequiredViewAsType(source, R.id.sxTimeView, "field 'sxTimeView'", TextView.class);
    target.stopTimeView = Utils.findRequiredViewAsType(source, R.id.stopTimeView, "field 'stopTimeView'", TextView.class);
    target.stopPriceView = Utils.findRequiredViewAsType(source, R.id.stopPriceView, "field 'stopPriceView'", TextView.class);
    // From here the fee section follows one pattern: a TextView holding a value and a LinearLayout
    // row around it, with separate title TextViews further down. The LinearLayout fields give the
    // activity a handle on each whole row.
    target.stopTimeMess = Utils.findRequiredViewAsType(source, R.id.stopTimeMess, "field 'stopTimeMess'", LinearLayout.class);
    target.stopPriceMess = Utils.findRequiredViewAsType(source, R.id.stopPriceMess, "field 'stopPriceMess'", LinearLayout.class);
    target.openCloseView = Utils.findRequiredViewAsType(source, R.id.openCloseView, "field 'openCloseView'", TextView.class);
    target.openCloseMess = Utils.findRequiredViewAsType(source, R.id.openCloseMess, "field 'openCloseMess'", LinearLayout.class);
    target.principalView = Utils.findRequiredViewAsType(source, R.id.principalView, "field 'principalView'", TextView.class);
    target.principalMess = Utils.findRequiredViewAsType(source, R.id.principalMess, "field 'principalMess'", LinearLayout.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.optionView, "field 'optionView'", TextView.class);
    target.optionMess = Utils.findRequiredViewAsType(source, R.id.optionMess, "field 'optionMess'", LinearLayout.class);
    target.bcanView = Utils.findRequiredViewAsType(source, R.id.bcanView, "field 'bcanView'", TextView.class);
    target.bcanMess = Utils.findRequiredViewAsType(source, R.id.bcanMess, "field 'bcanMess'", LinearLayout.class);
    target.commission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'commission'", TextView.class);
    target.commissionMess = Utils.findRequiredViewAsType(source, R.id.commissionMess, "field 'commissionMess'", LinearLayout.class);
    target.ccass = Utils.findRequiredViewAsType(source, R.id.ccass, "field 'ccass'", TextView.class);
    target.ccassMess = Utils.findRequiredViewAsType(source, R.id.ccassMess, "field 'ccassMess'", LinearLayout.class);
    target.stamp = Utils.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", TextView.class);
    target.stampMess = Utils.findRequiredViewAsType(source, R.id.stampMess, "field 'stampMess'", LinearLayout.class);
    target.levy = Utils.findRequiredViewAsType(source, R.id.levy, "field 'levy'", TextView.class);
    target.levyMess = Utils.findRequiredViewAsType(source, R.id.levyMess, "field 'levyMess'", LinearLayout.class);
    target.tradefee = Utils.findRequiredViewAsType(source, R.id.tradefee, "field 'tradefee'", TextView.class);
    target.tradefeeMess = Utils.findRequiredViewAsType(source, R.id.tradefeeMess, "field 'tradefeeMess'", LinearLayout.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.orderAmount, "field 'orderAmount'", TextView.class);
    target.orderAmountMess = Utils.findRequiredViewAsType(source, R.id.orderAmountMess, "field 'orderAmountMess'", LinearLayout.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.totalAmountMess = Utils.findRequiredViewAsType(source, R.id.totalAmountMess, "field 'totalAmountMess'", LinearLayout.class);
    target.commissionTitle = Utils.findRequiredViewAsType(source, R.id.commissionTitle, "field 'commissionTitle'", TextView.class);
    target.ccassTitle = Utils.findRequiredViewAsType(source, R.id.ccassTitle, "field 'ccassTitle'", TextView.class);
    target.stampTitle = Utils.findRequiredViewAsType(source, R.id.stampTitle, "field 'stampTitle'", TextView.class);
    target.levyTitle = Utils.findRequiredViewAsType(source, R.id.levyTitle, "field 'levyTitle'", TextView.class);
    target.tradefeeTitle = Utils.findRequiredViewAsType(source, R.id.tradefeeTitle, "field 'tradefeeTitle'", TextView.class);
    target.taxTitle = Utils.findRequiredViewAsType(source, R.id.taxTitle, "field 'taxTitle'", TextView.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", TextView.class);
    target.taxMess = Utils.findRequiredViewAsType(source, R.id.taxMess, "field 'taxMess'", LinearLayout.class);
    target.charge6Title = Utils.findRequiredViewAsType(source, R.id.charge6Title, "field 'charge6Title'", TextView.class);
    target.charge6 = Utils.findRequiredViewAsType(source, R.id.charge6, "field 'charge6'", TextView.class);
    target.charge6Mess = Utils.findRequiredViewAsType(source, R.id.charge6Mess, "field 'charge6Mess'", LinearLayout.class);
    target.inlevyTitle = Utils.findRequiredViewAsType(source, R.id.inlevyTitle, "field 'inlevyTitle'", TextView.class);
    target.inlevy = Utils.findRequiredViewAsType(source, R.id.inlevy, "field 'inlevy'", TextView.class);
    target.inlevyMess = Utils.findRequiredViewAsType(source, R.id.inlevyMess, "field 'inlevyMess'", LinearLayout.class);
    target.transactionCostDetail = Utils.findRequiredViewAsType(source, R.id.transactionCostDetail, "field 'transactionCostDetail'", LinearLayout.class);
    target.jiantou = Utils.findRequiredViewAsType(source, R.id.jiantou, "field 'jiantou'", ImageView.class);
    target.transactionCost = Utils.findRequiredViewAsType(source, R.id.transactionCost, "field 'transactionCost'", TextView.class);
    target.transactionCostTitle = Utils.findRequiredViewAsType(source, R.id.transactionCostTitle, "field 'transactionCostTitle'", TextView.class);
    // transactionCostMess is bound as a LinearLayout, not a Button, yet it is clickable and shares
    // onClick with the two buttons.
    view = Utils.findRequiredView(source, R.id.transactionCostMess, "field 'transactionCostMess' and method 'onClick'");
    target.transactionCostMess = Utils.castView(view, R.id.transactionCostMess, "field 'transactionCostMess'", LinearLayout.class);
    transactionCostMessClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cancelBn gets no field in the activity. This listener is its only binding, and cancelBnClick
    // is the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.cancelBn, "method 'onClick'");
    cancelBnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target before doing anything else, so a repeated call finds null and throws
    // instead of nulling fields twice.
    OrderTicketConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the activity no longer holds its views. Any
    // activity code that runs after unbind will see null in these fields.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.investPriceView = null;
    target.investAmountView = null;
    target.delegateTypeView = null;
    target.confirmBn = null;
    target.symbolCodeView = null;
    target.productNameView = null;
    target.orderTicketTypeView = null;
    target.sxTimeView = null;
    target.stopTimeView = null;
    target.stopPriceView = null;
    target.stopTimeMess = null;
    target.stopPriceMess = null;
    target.openCloseView = null;
    target.openCloseMess = null;
    target.principalView = null;
    target.principalMess = null;
    target.optionView = null;
    target.optionMess = null;
    target.bcanView = null;
    target.bcanMess = null;
    target.commission = null;
    target.commissionMess = null;
    target.ccass = null;
    target.ccassMess = null;
    target.stamp = null;
    target.stampMess = null;
    target.levy = null;
    target.levyMess = null;
    target.tradefee = null;
    target.tradefeeMess = null;
    target.orderAmount = null;
    target.orderAmountMess = null;
    target.totalAmount = null;
    target.totalAmountMess = null;
    target.commissionTitle = null;
    target.ccassTitle = null;
    target.stampTitle = null;
    target.levyTitle = null;
    target.tradefeeTitle = null;
    target.taxTitle = null;
    target.tax = null;
    target.taxMess = null;
    target.charge6Title = null;
    target.charge6 = null;
    target.charge6Mess = null;
    target.inlevyTitle = null;
    target.inlevy = null;
    target.inlevyMess = null;
    target.transactionCostDetail = null;
    target.jiantou = null;
    target.transactionCost = null;
    target.transactionCostTitle = null;
    target.transactionCostMess = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, each of which
    // captures the activity as target.
    confirmBnClick.setOnClickListener(null);
    confirmBnClick = null;
    transactionCostMessClick.setOnClickListener(null);
    transactionCostMessClick = null;
    cancelBnClick.setOnClickListener(null);
    cancelBnClick = null;
  }
}
