/*
 * Binds an activity's toolbar, quote text fields, detail containers and web view to its fields,
 * and routes clicks on five buttons to the activity's onClick. Each lookup throws if the view is
 * absent or has another type. The five clickable views are stored in this binding so that unbind()
 * can remove their listeners after nulling every activity field. unbind() throws if it is called a
 * second time.
 */
package com.solmevik.asiaLink.business.stock.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class StockDetailActivity_ViewBinding implements Unbinder {
    private StockDetailActivity target;

    /**
     * The clicked views are kept here rather than read from the activity, because the activity
     * fields are already null when unbind() detaches the listeners.
     */
    private View viewBuyBn;
    private View viewSellBn;
    private View viewKillBn;
    private View viewAddFavBn;
    private View viewBtnReal;

    public StockDetailActivity_ViewBinding(StockDetailActivity target) {
        // This form searches the whole window from its decor view, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public StockDetailActivity_ViewBinding(final StockDetailActivity target, View source) {
        this.target = target;

        // One scratch variable, reused for each clickable view before it is copied into that
        // view's own field.
        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // An untyped lookup that only checks the view is present; the description text names the
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.buyBn, "method 'onClick'");
        viewBuyBn = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled. Each handler passes the clicked view on, so onClick must tell the buttons
        // apart by that view, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sellBn, "method 'onClick'");
        viewSellBn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.killBn, "method 'onClick'");
        viewKillBn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.addFavBn, "method 'onClick'");
        viewAddFavBn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btn_real follows the same pattern; all five buttons share the activity's single onClick.
        view = Utils.findRequiredView(source, R.id.btn_real, "method 'onClick'");
        viewBtnReal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The remaining lookups run in this order, which decides only which missing view is
        // reported first.
        target.exchangeCodeView = Utils.findRequiredViewAsType(source, R.id.exchangeCodeView, "field 'exchangeCodeView'", TextView.class);
        target.stockName = Utils.findRequiredViewAsType(source, R.id.stockName, "field 'stockName'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.symbolCodeView = Utils.findRequiredViewAsType(source, R.id.symbolCodeView, "field 'symbolCodeView'", TextView.class);
        target.lastPrice = Utils.findRequiredViewAsType(source, R.id.lastPrice, "field 'lastPrice'", TextView.class);
        target.changePrice = Utils.findRequiredViewAsType(source, R.id.changePrice, "field 'changePrice'", TextView.class);
        target.pctChange = Utils.findRequiredViewAsType(source, R.id.pctChange, "field 'pctChange'", TextView.class);
        target.openPrice = Utils.findRequiredViewAsType(source, R.id.openPrice, "field 'openPrice'", TextView.class);
        target.totalVolume = Utils.findRequiredViewAsType(source, R.id.totalVolume, "field 'totalVolume'", TextView.class);
        target.highPrice = Utils.findRequiredViewAsType(source, R.id.highPrice, "field 'highPrice'", TextView.class);
        target.totalTurnover = Utils.findRequiredViewAsType(source, R.id.totalTurnover, "field 'totalTurnover'", TextView.class);
        target.preClosePrice = Utils.findRequiredViewAsType(source, R.id.preClosePrice, "field 'preClosePrice'", TextView.class);
        target.lowPrice = Utils.findRequiredViewAsType(source, R.id.lowPrice, "field 'lowPrice'", TextView.class);
        target.lotSize = Utils.findRequiredViewAsType(source, R.id.lotSize, "field 'lotSize'", TextView.class);
        target.addFavImg = Utils.findRequiredViewAsType(source, R.id.addFavImg, "field 'addFavImg'", ImageView.class);
        target.addFavName = Utils.findRequiredViewAsType(source, R.id.addFavName, "field 'addFavName'", TextView.class);
        target.quoteMess = Utils.findRequiredViewAsType(source, R.id.quoteMess, "field 'quoteMess'", TextView.class);
        // The layout id and the field name differ here (stock_status and stockStatus). The layout
        // must contain the id; the field name is not used in the lookup.
        target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
        target.stockTime = Utils.findRequiredViewAsType(source, R.id.stock_time, "field 'stockTime'", TextView.class);
        target.exchangeCode = Utils.findRequiredViewAsType(source, R.id.exchangeCode, "field 'exchangeCode'", TextView.class);
        // otherMess and the four fields ending in Mess below are LinearLayouts, not TextViews. If
        // the layout changes their type, the typed lookup throws at runtime.
        target.otherMess = Utils.findRequiredViewAsType(source, R.id.otherMess, "field 'otherMess'", LinearLayout.class);
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
        target.strikePrice = Utils.findRequiredViewAsType(source, R.id.strikePrice, "field 'strikePrice'", TextView.class);
        target.series = Utils.findRequiredViewAsType(source, R.id.series, "field 'series'", TextView.class);
        target.callPut = Utils.findRequiredViewAsType(source, R.id.callPut, "field 'callPut'", TextView.class);
        target.lotSizeView = Utils.findRequiredViewAsType(source, R.id.lotSizeView, "field 'lotSizeView'", TextView.class);
        target.expiryDateMess = Utils.findRequiredViewAsType(source, R.id.expiryDateMess, "field 'expiryDateMess'", LinearLayout.class);
        target.strikePriceMess = Utils.findRequiredViewAsType(source, R.id.strikePriceMess, "field 'strikePriceMess'", LinearLayout.class);
        target.seriesMess = Utils.findRequiredViewAsType(source, R.id.seriesMess, "field 'seriesMess'", LinearLayout.class);
        target.callPutMess = Utils.findRequiredViewAsType(source, R.id.callPutMess, "field 'callPutMess'", LinearLayout.class);
        target.dataDelayTip = Utils.findRequiredViewAsType(source, R.id.dataDelayTip, "field 'dataDelayTip'", TextView.class);
        target.dataSourcesTip = Utils.findRequiredViewAsType(source, R.id.dataSourcesTip, "field 'dataSourcesTip'", TextView.class);
        target.bid = Utils.findRequiredViewAsType(source, R.id.bid, "field 'bid'", TextView.class);
        target.ask = Utils.findRequiredViewAsType(source, R.id.ask, "field 'ask'", TextView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then set to null before anything is cleared, so a
        // second call finds null and hits the exception.
        StockDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to views from this binding.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.exchangeCodeView = null;
        target.stockName = null;
        target.currency = null;
        target.symbolCodeView = null;
        target.lastPrice = null;
        target.changePrice = null;
        target.pctChange = null;
        target.openPrice = null;
        target.totalVolume = null;
        target.highPrice = null;
        target.totalTurnover = null;
        target.preClosePrice = null;
        target.lowPrice = null;
        target.lotSize = null;
        target.addFavImg = null;
        target.addFavName = null;
        target.quoteMess = null;
        target.stockStatus = null;
        target.stockTime = null;
        target.exchangeCode = null;
        target.otherMess = null;
        target.expiryDate = null;
        target.strikePrice = null;
        target.series = null;
        target.callPut = null;
        target.lotSizeView = null;
        target.expiryDateMess = null;
        target.strikePriceMess = null;
        target.seriesMess = null;
        target.callPutMess = null;
        target.dataDelayTip = null;
        target.dataSourcesTip = null;
        target.bid = null;
        target.ask = null;
        target.mWebview = null;

        // Removing the listeners stops the buttons from calling back into the activity. These
        // fields are set only in the constructor, so they are non-null on the first and only
        // allowed call.
        viewBuyBn.setOnClickListener(null);
        viewBuyBn = null;
        viewSellBn.setOnClickListener(null);
        viewSellBn = null;
        viewKillBn.setOnClickListener(null);
        viewKillBn = null;
        viewAddFavBn.setOnClickListener(null);
        viewAddFavBn = null;
        viewBtnReal.setOnClickListener(null);
        viewBtnReal = null;
    }
}
