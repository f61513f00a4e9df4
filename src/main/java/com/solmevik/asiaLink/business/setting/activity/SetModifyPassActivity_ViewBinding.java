/*
 * Connects SetModifyPassActivity to its layout: the six view fields are looked up in the given
 * root, and clicks on the next button are routed to the activity's onClick. unbind clears the
 * fields, detaches that listener, and may run only once; a second call throws.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class SetModifyPassActivity_ViewBinding implements Unbinder {
  private SetModifyPassActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View nextBnView;

  @UiThread
  public SetModifyPassActivity_ViewBinding(SetModifyPassActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetModifyPassActivity_ViewBinding(final SetModifyPassActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The next button has no field of its own; if its id is missing from the layout, this lookup
    // fails at once.
    View view = Utils.findRequiredView(source, R.id.nextBn, "method 'onClick'");
    nextBnView = view;
    // Repeated taps in quick succession are collapsed into a single call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SetModifyPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.tip = null;

    // Detaching the listener stops further taps from reaching the activity after it has been
    // unbound.
    nextBnView.setOnClickListener(null);
    nextBnView = null;
  }
}
