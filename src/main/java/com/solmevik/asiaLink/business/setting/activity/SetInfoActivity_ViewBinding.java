/*
 * Looks up the seven views that SetInfoActivity's fields need, either in a given root or in the
 * activity's decor view, and writes them into those fields. unbind clears those fields again. Each
 * lookup fails at once if its id is absent or the view has another type, and unbind may run only
 * once per binding.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class SetInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which both uses it and sets it to null to mark the binding as spent.
   */
  private SetInfoActivity target;

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.loginCode, "field 'loginCode'", TextView.class);
    target.marginType = Utils.findRequiredViewAsType(source, R.id.marginType, "field 'marginType'", TextView.class);
    target.lastLoginTime = Utils.findRequiredViewAsType(source, R.id.lastLoginTime, "field 'lastLoginTime'", TextView.class);
    target.lastLoginApp = Utils.findRequiredViewAsType(source, R.id.lastLoginApp, "field 'lastLoginApp'", TextView.class);
  }

  @Override
  public void unbind() {
    SetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.nickname = null;
    target.loginCode = null;
    target.marginType = null;
    target.lastLoginTime = null;
    target.lastLoginApp = null;
  }
}
