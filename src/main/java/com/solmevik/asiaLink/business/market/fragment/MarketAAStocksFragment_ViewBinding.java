/*
 * Binds the WebView and error layout of MarketAAStocksFragment by resource id when
 * ButterKnife.bind runs in onCreateView, and nulls both fields on unbind.
 */
package com.solmevik.asiaLink.business.market.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class MarketAAStocksFragment_ViewBinding implements Unbinder {
  private MarketAAStocksFragment target;

  public MarketAAStocksFragment_ViewBinding(MarketAAStocksFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the source view or has another type.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", LollipopFixedWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
  }

  @Override
  public void unbind() {
    MarketAAStocksFragment target = this.target;
    // Unbinding twice fails here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.errorLayout = null;
  }
}
