/*
 * Finds the toolbar title, toolbar and WebView of SetWebViewActivity in the given root and assigns
 * them to the activity's fields. unbind sets those fields to null and may run only once; a second
 * call throws.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.R;

public class SetWebViewActivity_ViewBinding implements Unbinder {
  private SetWebViewActivity target;

  @UiThread
  public SetWebViewActivity_ViewBinding(SetWebViewActivity target) {
    // Roots the lookups at the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWebViewActivity_ViewBinding(SetWebViewActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view with this id must be a LollipopFixedWebView, or the lookup fails at once.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    SetWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.mWebview = null;
  }
}
