/*
 * Binds the views of an order-ticket layout to fields of an OrderTicketActivity and sends taps on
 * 21 views to that activity's onClick or onViewClicked methods. It uses the ButterKnife Unbinder
 * contract. The constructor finds each view by resource id under a root view, casts it to the
 * field's declared type, and assigns it. For each tappable view it keeps the raw View in a private
 * field of this class and installs a DebouncingOnClickListener that forwards the tap to the
 * activity. unbind undoes both: it nulls every activity field it set and detaches every listener
 * it installed. A second call to unbind throws, so it may run at most once per instance.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ClearableEditText;

public class OrderTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value is what tells unbind
   * that the bindings were already released.
   */
  private OrderTicketActivity target;

  /**
   * This field and the twenty listener-holder fields below are plain View references kept apart
   * from the activity's typed fields. unbind nulls the activity fields first and still needs these
   * to remove the listeners.
   */
  private View lastPriceView;

  private View reduceNumBnView;

  private View addNumBnView;

  private View unitAllView;

  private View unitHalfView;

  private View unitFourView;

  private View reducePriceBnView;

  private View addPriceBnView;

  private View confirmBuyBnView;

  private View reduceStopPriceBnView;

  private View addStopPriceBnView;

  private View resetBnView;

  /**
   * resetBn, btn_real, the four sort buttons and the four info views have no field on the
   * activity. These private references are the only handle anything keeps on them for detaching
   * their listeners.
   */
  private View btnRealView;

  private View sortSymbolBnView;

  private View sortMarketBnView;

  private View sortHoldBnView;

  private View sortProfitBnView;

  private View highInfoView;

  private View closeInfoView;

  private View lowInfoView;

  private View openInfoView;

  public OrderTicketActivity_ViewBinding(OrderTicketActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched through the whole
    // window. The activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and assign activity fields as they go. If one id is missing or
   * has the wrong type, ButterKnife's Utils throws an exception whose text includes the quoted
   * description. The fields and listeners set before that point stay in place, and no binder is
   * returned to release them.
   */
  public OrderTicketActivity_ViewBinding(final OrderTicketActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a listener and, for some, a typed
    // field.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted string exists
    // only to name the field in the failure message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", ClearableEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.orderAmount, "field 'orderAmount'", TextView.class);
    target.exchangeCodeView = Utils.findRequiredViewAsType(source, R.id.exchangeCodeView, "field 'exchangeCodeView'", TextView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    // Found as a plain View first, then cast separately. This way the same object serves as the
    // typed activity field, the stored listener holder and the listener target. The description
    // names both the field and the method because this view serves both.
    view = Utils.findRequiredView(source, R.id.lastPrice, "field 'lastPrice' and method 'onViewClicked'");
    target.lastPrice = Utils.castView(view, R.id.lastPrice, "field 'lastPrice'", TextView.class);
    lastPriceView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After one tap on any bound view, further taps on every bound view are dropped until the
    // re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked receives v because the last-price view shares it with the four sort
        // buttons and the four info views. The activity must tell all nine apart from the passed
        // view.
        target.onViewClicked(v);
      }
    });
    target.changePrice = Utils.findRequiredViewAsType(source, R.id.changePrice, "field 'changePrice'", TextView.class);
    target.pctChange = Utils.findRequiredViewAsType(source, R.id.pctChange, "field 'pctChange'", TextView.class);
    target.maxSize = Utils.findRequiredViewAsType(source, R.id.maxSize, "field 'maxSize'", TextView.class);
    target.investAmount = Utils.findRequiredViewAsType(source, R.id.investAmount, "field 'investAmount'", ClearableEditText.class);
    target.investPrice = Utils.findRequiredViewAsType(source, R.id.investPrice, "field 'investPrice'", ClearableEditText.class);
    // The plus and minus controls for quantity are FrameLayouts here, not Buttons. Their labels
    // (reduceNum, addNum) are bound separately further down as TextViews without listeners.
    view = Utils.findRequiredView(source, R.id.reduceNumBn, "field 'reduceNumBn' and method 'onClick'");
    target.reduceNumBn = Utils.castView(view, R.id.reduceNumBn, "field 'reduceNumBn'", FrameLayout.class);
    reduceNumBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One onClick method serves twelve views: the quantity, unit, price, confirm, stop-price,
        // reset and btn_real controls. The view passed in is the only way the activity can see
        // which one was tapped.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addNumBn, "field 'addNumBn' and method 'onClick'");
    target.addNumBn = Utils.castView(view, R.id.addNumBn, "field 'addNumBn'", FrameLayout.class);
    addNumBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three unit buttons all route to the same onClick. A layout change that turns any of them
    // into a non-Button view would make the cast throw during construction.
    view = Utils.findRequiredView(source, R.id.unitAll, "field 'unitAll' and method 'onClick'");
    target.unitAll = Utils.castView(view, R.id.unitAll, "field 'unitAll'", Button.class);
    unitAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unitHalf, "field 'unitHalf' and method 'onClick'");
    target.unitHalf = Utils.castView(view, R.id.unitHalf, "field 'unitHalf'", Button.class);
    unitHalfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unitFour, "field 'unitFour' and method 'onClick'");
    target.unitFour = Utils.castView(view, R.id.unitFour, "field 'unitFour'", Button.class);
    unitFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price step controls follow the same FrameLayout pattern as the quantity step controls
    // above.
    view = Utils.findRequiredView(source, R.id.reducePriceBn, "field 'reducePriceBn' and method 'onClick'");
    target.reducePriceBn = Utils.castView(view, R.id.reducePriceBn, "field 'reducePriceBn'", FrameLayout.class);
    reducePriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addPriceBn, "field 'addPriceBn' and method 'onClick'");
    target.addPriceBn = Utils.castView(view, R.id.addPriceBn, "field 'addPriceBn'", FrameLayout.class);
    addPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Confirming the order goes through the same debounced onClick. That means a fast double tap
    // that lands before the shared flag is re-enabled produces a single call.
    view = Utils.findRequiredView(source, R.id.confirmBuyBn, "field 'confirmBuyBn' and method 'onClick'");
    target.confirmBuyBn = Utils.castView(view, R.id.confirmBuyBn, "field 'confirmBuyBn'", Button.class);
    confirmBuyBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to the stop-price button, the views are only found and assigned, with no listener.
    // unbind clears them in the activity but has nothing to detach for them.
    target.marketMess = Utils.findRequiredViewAsType(source, R.id.marketMess, "field 'marketMess'", LinearLayout.class);
    target.reduceNum = Utils.findRequiredViewAsType(source, R.id.reduceNum, "field 'reduceNum'", TextView.class);
    target.addNum = Utils.findRequiredViewAsType(source, R.id.addNum, "field 'addNum'", TextView.class);
    // The resource id uses an underscore (error_layout) while the field is camel-cased. The id in
    // R and the field name are matched only by this line, not by their spelling.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
    target.symbolCodeView = Utils.findRequiredViewAsType(source, R.id.symbolCodeView, "field 'symbolCodeView'", TextView.class);
    target.highPrice = Utils.findRequiredViewAsType(source, R.id.highPrice, "field 'highPrice'", TextView.class);
    target.preClosePrice = Utils.findRequiredViewAsType(source, R.id.preClosePrice, "field 'preClosePrice'", TextView.class);
    target.totalVolume = Utils.findRequiredViewAsType(source, R.id.totalVolume, "field 'totalVolume'", TextView.class);
    target.lowPrice = Utils.findRequiredViewAsType(source, R.id.lowPrice, "field 'lowPrice'", TextView.class);
    target.openPrice = Utils.findRequiredViewAsType(source, R.id.openPrice, "field 'openPrice'", TextView.class);
    target.totalTurnover = Utils.findRequiredViewAsType(source, R.id.totalTurnover, "field 'totalTurnover'", TextView.class);
    // Same id-versus-field spelling difference as error_layout, for stock_status and stock_time.
    target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
    target.stockTime = Utils.findRequiredViewAsType(source, R.id.stock_time, "field 'stockTime'", TextView.class);
    target.quoteMess = Utils.findRequiredViewAsType(source, R.id.quoteMess, "field 'quoteMess'", TextView.class);
    target.reducePrice = Utils.findRequiredViewAsType(source, R.id.reducePrice, "field 'reducePrice'", TextView.class);
    target.addPrice = Utils.findRequiredViewAsType(source, R.id.addPrice, "field 'addPrice'", TextView.class);
    target.holdRecyclerview = Utils.findRequiredViewAsType(source, R.id.holdRecyclerview, "field 'holdRecyclerview'", RecyclerView.class);
    target.holdingUnit = Utils.findRequiredViewAsType(source, R.id.holdingUnit, "field 'holdingUnit'", TextView.class);
    target.buyMaxMess = Utils.findRequiredViewAsType(source, R.id.buyMaxMess, "field 'buyMaxMess'", LinearLayout.class);
    target.sellMaxMess = Utils.findRequiredViewAsType(source, R.id.sellMaxMess, "field 'sellMaxMess'", LinearLayout.class);
    target.holdMess = Utils.findRequiredViewAsType(source, R.id.holdMess, "field 'holdMess'", LinearLayout.class);
    target.reduceStopPrice = Utils.findRequiredViewAsType(source, R.id.reduceStopPrice, "field 'reduceStopPrice'", TextView.class);
    // The stop-price step buttons are bound between their label and input fields. Their order
    // relative to the other lookups only affects which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.reduceStopPriceBn, "field 'reduceStopPriceBn' and method 'onClick'");
    target.reduceStopPriceBn = Utils.castView(view, R.id.reduceStopPriceBn, "field 'reduceStopPriceBn'", FrameLayout.class);
    reduceStopPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The stop-price input is the same ClearableEditText type as the amount and price inputs bound
    // earlier.
    target.investStopPrice = Utils.findRequiredViewAsType(source, R.id.investStopPrice, "field 'investStopPrice'", ClearableEditText.class);
    target.addStopPrice = Utils.findRequiredViewAsType(source, R.id.addStopPrice, "field 'addStopPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addStopPriceBn, "field 'addStopPriceBn' and method 'onClick'");
    target.addStopPriceBn = Utils.castView(view, R.id.addStopPriceBn, "field 'addStopPriceBn'", FrameLayout.class);
    addStopPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stopMessLimit = Utils.findRequiredViewAsType(source, R.id.stopMessLimit, "field 'stopMessLimit'", LinearLayout.class);
    target.gtdDateView = Utils.findRequiredViewAsType(source, R.id.gtdDateView, "field 'gtdDateView'", TextView.class);
    target.sortSymbolImg = Utils.findRequiredViewAsType(source, R.id.sortSymbolImg, "field 'sortSymbolImg'", ImageView.class);
    target.sortMarketImg = Utils.findRequiredViewAsType(source, R.id.sortMarketImg, "field 'sortMarketImg'", ImageView.class);
    target.sortHoldImg = Utils.findRequiredViewAsType(source, R.id.sortHoldImg, "field 'sortHoldImg'", ImageView.class);
    target.sortProfitImg = Utils.findRequiredViewAsType(source, R.id.sortProfitImg, "field 'sortProfitImg'", ImageView.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'spinner3'", Spinner.class);
    target.spinner4 = Utils.findRequiredViewAsType(source, R.id.spinner4, "field 'spinner4'", Spinner.class);
    target.spinner6 = Utils.findRequiredViewAsType(source, R.id.spinner6, "field 'spinner6'", Spinner.class);
    target.spinnerMess3 = Utils.findRequiredViewAsType(source, R.id.spinnerMess3, "field 'spinnerMess3'", LinearLayout.class);
    target.spinnerMess4 = Utils.findRequiredViewAsType(source, R.id.spinnerMess4, "field 'spinnerMess4'", LinearLayout.class);
    target.spinnerMess6 = Utils.findRequiredViewAsType(source, R.id.spinnerMess6, "field 'spinnerMess6'", LinearLayout.class);
    target.otherMess = Utils.findRequiredViewAsType(source, R.id.otherMess, "field 'otherMess'", LinearLayout.class);
    // orderT and buySellCheckBn are CheckBoxes with no listener bound here. Any check-change
    // handling for them has to be attached elsewhere.
    target.orderT = Utils.findRequiredViewAsType(source, R.id.orderT, "field 'orderT'", CheckBox.class);
    target.futrueMess = Utils.findRequiredViewAsType(source, R.id.futrueMess, "field 'futrueMess'", LinearLayout.class);
    target.unitMess = Utils.findRequiredViewAsType(source, R.id.unitMess, "field 'unitMess'", LinearLayout.class);
    target.spinner5 = Utils.findRequiredViewAsType(source, R.id.spinner5, "field 'spinner5'", Spinner.class);
    target.bcanView = Utils.findRequiredViewAsType(source, R.id.bcanView, "field 'bcanView'", LinearLayout.class);
    target.dataDelayTip = Utils.findRequiredViewAsType(source, R.id.dataDelayTip, "field 'dataDelayTip'", TextView.class);
    target.dataSourcesTip = Utils.findRequiredViewAsType(source, R.id.dataSourcesTip, "field 'dataSourcesTip'", TextView.class);
    target.buySellCheckBn = Utils.findRequiredViewAsType(source, R.id.buySellCheckBn, "field 'buySellCheckBn'", CheckBox.class);
    target.orderAmountMess = Utils.findRequiredViewAsType(source, R.id.orderAmountMess, "field 'orderAmountMess'", LinearLayout.class);
    target.buySellCheckView = Utils.findRequiredViewAsType(source, R.id.buySellCheckView, "field 'buySellCheckView'", LinearLayout.class);
    // The description mentions only the method because the activity has no field for this view. If
    // it did, it would be assigned like the ones above.
    view = Utils.findRequiredView(source, R.id.resetBn, "method 'onClick'");
    resetBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The resource id is btn_real, while the holder field drops the underscore. Same onClick
    // routing as the reset button.
    view = Utils.findRequiredView(source, R.id.btn_real, "method 'onClick'");
    btnRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four sort buttons share onViewClicked with the last-price view. Their arrow icons are
    // the separate sortSymbolImg, sortMarketImg, sortHoldImg and sortProfitImg fields bound above
    // without listeners.
    view = Utils.findRequiredView(source, R.id.sortSymbolBn, "method 'onViewClicked'");
    sortSymbolBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortMarketBn, "method 'onViewClicked'");
    sortMarketBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortHoldBn, "method 'onViewClicked'");
    sortHoldBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortProfitBn, "method 'onViewClicked'");
    sortProfitBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four info views (high, close, low, open) complete the nine views routed to
    // onViewClicked. Like the sort buttons, they are reachable afterwards only through these
    // holder fields.
    view = Utils.findRequiredView(source, R.id.highInfo, "method 'onViewClicked'");
    highInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeInfo, "method 'onViewClicked'");
    closeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowInfo, "method 'onViewClicked'");
    lowInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.openInfo, "method 'onViewClicked'");
    openInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local and nulls the field before any clearing. A repeated call then
    // fails on the check, even if this call later stops partway.
    OrderTicketActivity target = this.target;
    // Calling unbind twice on the same binder throws. Callers must track whether they already
    // released it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, the same 71 fields. Any activity code that
    // reads them after unbind gets null and must check for it.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mSearchView = null;
    target.listView = null;
    target.orderAmount = null;
    target.exchangeCodeView = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.lastPrice = null;
    target.changePrice = null;
    target.pctChange = null;
    target.maxSize = null;
    target.investAmount = null;
    target.investPrice = null;
    target.reduceNumBn = null;
    target.addNumBn = null;
    target.unitAll = null;
    target.unitHalf = null;
    target.unitFour = null;
    target.reducePriceBn = null;
    target.addPriceBn = null;
    target.confirmBuyBn = null;
    target.marketMess = null;
    target.reduceNum = null;
    target.addNum = null;
    target.errorLayout = null;
    target.symbolCodeView = null;
    target.highPrice = null;
    target.preClosePrice = null;
    target.totalVolume = null;
    target.lowPrice = null;
    target.openPrice = null;
    target.totalTurnover = null;
    target.stockStatus = null;
    target.stockTime = null;
    target.quoteMess = null;
    target.reducePrice = null;
    target.addPrice = null;
    target.holdRecyclerview = null;
    target.holdingUnit = null;
    target.buyMaxMess = null;
    target.sellMaxMess = null;
    target.holdMess = null;
    target.reduceStopPrice = null;
    target.reduceStopPriceBn = null;
    target.investStopPrice = null;
    target.addStopPrice = null;
    target.addStopPriceBn = null;
    target.stopMessLimit = null;
    target.gtdDateView = null;
    target.sortSymbolImg = null;
    target.sortMarketImg = null;
    target.sortHoldImg = null;
    target.sortProfitImg = null;
    target.spinner3 = null;
    target.spinner4 = null;
    target.spinner6 = null;
    target.spinnerMess3 = null;
    target.spinnerMess4 = null;
    target.spinnerMess6 = null;
    target.otherMess = null;
    target.orderT = null;
    target.futrueMess = null;
    target.unitMess = null;
    target.spinner5 = null;
    target.bcanView = null;
    target.dataDelayTip = null;
    target.dataSourcesTip = null;
    target.buySellCheckBn = null;
    target.orderAmountMess = null;
    target.buySellCheckView = null;

    // The listeners capture the final target parameter, so each tappable view holds a reference to
    // the activity until its listener is removed here. These fields are non-null at this point
    // only because a fully built binder has all 21 set; the constructor throws before returning
    // otherwise.
    lastPriceView.setOnClickListener(null);
    lastPriceView = null;
    reduceNumBnView.setOnClickListener(null);
    reduceNumBnView = null;
    addNumBnView.setOnClickListener(null);
    addNumBnView = null;
    unitAllView.setOnClickListener(null);
    unitAllView = null;
    unitHalfView.setOnClickListener(null);
    unitHalfView = null;
    unitFourView.setOnClickListener(null);
    unitFourView = null;
    reducePriceBnView.setOnClickListener(null);
    reducePriceBnView = null;
    addPriceBnView.setOnClickListener(null);
    addPriceBnView = null;
    confirmBuyBnView.setOnClickListener(null);
    confirmBuyBnView = null;
    reduceStopPriceBnView.setOnClickListener(null);
    reduceStopPriceBnView = null;
    addStopPriceBnView.setOnClickListener(null);
    addStopPriceBnView = null;
    // The ten views without an activity field are released only through these holder fields.
    // Dropping a holder without detaching its listener would leave that view still forwarding taps
    // to the activity.
    resetBnView.setOnClickListener(null);
    resetBnView = null;
    btnRealView.setOnClickListener(null);
    btnRealView = null;
    sortSymbolBnView.setOnClickListener(null);
    sortSymbolBnView = null;
    sortMarketBnView.setOnClickListener(null);
    sortMarketBnView = null;
    sortHoldBnView.setOnClickListener(null);
    sortHoldBnView = null;
    sortProfitBnView.setOnClickListener(null);
    sortProfitBnView = null;
    highInfoView.setOnClickListener(null);
    highInfoView = null;
    closeInfoView.setOnClickListener(null);
    closeInfoView = null;
    lowInfoView.setOnClickListener(null);
    lowInfoView = null;
    // Last of the 21 holders, matching the 21 listener installs in the constructor. Adding a
    // tappable view there needs a matching pair of lines here.
    openInfoView.setOnClickListener(null);
    openInfoView = null;
  }
}
