/*
 * Links LoginActivity's fields to views in a layout and sends clicks on six views to its one
 * handler. The constructor looks up each view by id under the given root and fails at once if a
 * required view is missing or of the wrong type. Each clickable view is also kept in a field here,
 * so unbind can detach its listener after the target's fields are cleared. unbind works only once:
 * it nulls the target reference first, so a second call throws.
 */
package com.solmevik.asiaLink.business.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.lang.LangButton;
import com.solmevik.asiaLink.common.widget.lang.LangCountDownTimerButton;
import com.solmevik.asiaLink.common.widget.lang.LangEditText;
import com.solmevik.asiaLink.common.widget.lang.LangTextView;

/**
 * Binds LoginActivity's 22 view fields, and its six buttons to onViewClicked, which switches on the
 * view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private LoginActivity target;
  private View btnLoginView;
  /**
   * closeBn has no field in LoginActivity, so this is its only reference and is needed to detach
   * its listener.
   */
  private View closeBnView;
  private View passwordPicBnView;
  private View btnValidateView;
  private View forgetPassBnView;
  private View aosBnView;

  /**
   * Searches the whole window decor view, so the activity's content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup and then copied into that view's own field.
    View view;
    // Throws with the quoted description if the id is absent or the view is not a LangEditText.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", LangEditText.class);
    view = Utils.findRequiredView(source, R.id.forgetPassBn, "field 'forgetPassBn' and method 'onViewClicked'");
    target.forgetPassBn = Utils.castView(view, R.id.forgetPassBn, "field 'forgetPassBn'", LangTextView.class);
    forgetPassBnView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another debounced
    // click has been handled, until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same handler with the clicked view, and the handler tells
        // them apart by id.
        target.onViewClicked(v);
      }
    });
    target.aosTips = Utils.findRequiredViewAsType(source, R.id.aosTips, "field 'aosTips'", LangTextView.class);
    view = Utils.findRequiredView(source, R.id.aosBn, "field 'aosBn' and method 'onViewClicked'");
    target.aosBn = Utils.castView(view, R.id.aosBn, "field 'aosBn'", LangTextView.class);
    aosBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", LangEditText.class);
    view = Utils.findRequiredView(source, R.id.passwordPicBn, "field 'passwordPicBn' and method 'onViewClicked'");
    target.passwordPicBn = Utils.castView(view, R.id.passwordPicBn, "field 'passwordPicBn'", ImageView.class);
    passwordPicBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here until btn_login, views are bound as fields only, with no listener.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.codeMess = Utils.findRequiredViewAsType(source, R.id.codeMess, "field 'codeMess'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", LangEditText.class);
    target.codeBn = Utils.findRequiredViewAsType(source, R.id.codeBn, "field 'codeBn'", LangCountDownTimerButton.class);
    target.tokenTypeTip = Utils.findRequiredViewAsType(source, R.id.tokenTypeTip, "field 'tokenTypeTip'", LangTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", LangButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_validate, "field 'btnValidate' and method 'onViewClicked'");
    target.btnValidate = Utils.castView(view, R.id.btn_validate, "field 'btnValidate'", LangButton.class);
    btnValidateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.showCode = Utils.findRequiredViewAsType(source, R.id.showCode, "field 'showCode'", LinearLayout.class);
    target.systemTip = Utils.findRequiredViewAsType(source, R.id.systemTip, "field 'systemTip'", TextView.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'versionInfo'", TextView.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCode'", TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.versionView, "field 'versionView'", LinearLayout.class);
    target.multipleAPSpinner = Utils.findRequiredViewAsType(source, R.id.multipleAPSpinner, "field 'multipleAPSpinner'", Spinner.class);
    target.multipleAPView = Utils.findRequiredViewAsType(source, R.id.multipleAPView, "field 'multipleAPView'", LinearLayout.class);
    target.multipleAPTipView = Utils.findRequiredViewAsType(source, R.id.multipleAPTipView, "field 'multipleAPTipView'", LangTextView.class);
    target.langGroup = Utils.findRequiredViewAsType(source, R.id.lang_group, "field 'langGroup'", RadioGroup.class);
    // Bound for its click only; the description names no field because none is assigned.
    view = Utils.findRequiredView(source, R.id.closeBn, "method 'onViewClicked'");
    closeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so a repeated unbind finds null and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field of the activity, so the activity no longer refers to the old layout.
    // Any later use of these fields in LoginActivity sees null.
    target.etUsername = null;
    target.forgetPassBn = null;
    target.aosTips = null;
    target.aosBn = null;
    target.etPassword = null;
    target.passwordPicBn = null;
    target.checkbox = null;
    target.codeMess = null;
    target.etCode = null;
    target.codeBn = null;
    target.tokenTypeTip = null;
    target.btnLogin = null;
    target.btnValidate = null;
    target.showCode = null;
    target.systemTip = null;
    target.versionInfo = null;
    target.versionCode = null;
    target.versionView = null;
    target.multipleAPSpinner = null;
    target.multipleAPView = null;
    target.multipleAPTipView = null;
    target.langGroup = null;

    // Removes the listeners, so the views stop holding them, and each listener refers to the
    // activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    closeBnView.setOnClickListener(null);
    closeBnView = null;
    passwordPicBnView.setOnClickListener(null);
    passwordPicBnView = null;
    btnValidateView.setOnClickListener(null);
    btnValidateView = null;
    forgetPassBnView.setOnClickListener(null);
    forgetPassBnView = null;
    aosBnView.setOnClickListener(null);
    aosBnView = null;
  }
}
