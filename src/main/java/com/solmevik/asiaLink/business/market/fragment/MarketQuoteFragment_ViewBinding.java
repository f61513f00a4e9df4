/*
 * Finds the fragment's web view and error layout under a given root view, stores them into the
 * fragment's fields, and nulls those fields again on unbind, after which a second unbind throws.
 */
package com.solmevik.asiaLink.business.market.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class MarketQuoteFragment_ViewBinding implements Unbinder {
  private MarketQuoteFragment target;

  /**
   * Both lookups throw IllegalStateException if the id is absent under source or the view has
   * another type; the quoted field text only goes into that message.
   */
  public MarketQuoteFragment_ViewBinding(MarketQuoteFragment target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", LollipopFixedWebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
  }

  @Override
  public void unbind() {
    MarketQuoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.errorLayout = null;
  }
}
