/*
 * Binds the contact screen's title, toolbar and WebView fields into SetContactActivity, failing at
 * bind time if any id is missing or has the wrong type, and nulls them again on unbind. The
 * one-argument constructor uses the activity's decor view as the root. No click listeners are
 * attached, and unbind throws if called a second time.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.R;

public class SetContactActivity_ViewBinding implements Unbinder {
  private SetContactActivity target;

  public SetContactActivity_ViewBinding(SetContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetContactActivity_ViewBinding(SetContactActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    SetContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.mWebview = null;
  }
}
