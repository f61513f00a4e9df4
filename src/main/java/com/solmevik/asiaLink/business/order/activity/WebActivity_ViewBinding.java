/*
 * Fills the toolbar, web container and error layout fields of a WebActivity and forwards clicks on
 * closeBn to onViewClicked, which takes no arguments. unbind nulls the fields and detaches that
 * listener.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Held only so unbind can detach the listener; closeBn has no field in the activity.
   */
  private View closeBnClick;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout id webView is bound to the field layWebView as a LinearLayout, so the view with
    // that id must be a LinearLayout or this lookup throws.
    target.layWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'layWebView'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.closeBn, "method 'onViewClicked'");
    closeBnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw IllegalStateException.
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.layWebView = null;
    target.errorLayout = null;

    closeBnClick.setOnClickListener(null);
    closeBnClick = null;
  }
}
