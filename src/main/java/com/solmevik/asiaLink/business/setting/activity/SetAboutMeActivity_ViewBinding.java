package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class SetAboutMeActivity_ViewBinding implements Unbinder {
  private SetAboutMeActivity target;

  private View versionBnView;

  private View privacyBnView;

  private View disclaimerBnView;

  private View contactBnView;

  private View marketDisclaimerBnView;

  /**
   * Convenience form that searches the activity's whole window, using its decor view as the root
   * for every lookup.
   */
  public SetAboutMeActivity_ViewBinding(SetAboutMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetAboutMeActivity_ViewBinding(final SetAboutMeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view has another type, so
    // a layout change shows up at once rather than as a null later.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'versionInfo'", TextView.class);
    target.copyrightInfo = Utils.findRequiredViewAsType(source, R.id.copyrightInfo, "field 'copyrightInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.versionBn, "method 'onViewClicked'");
    versionBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyBn, "method 'onViewClicked'");
    privacyBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disclaimerBn, "method 'onViewClicked'");
    disclaimerBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactBn, "method 'onViewClicked'");
    contactBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marketDisclaimerBn, "method 'onViewClicked'");
    marketDisclaimerBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetAboutMeActivity target = this.target;
    // target is nulled first, and that null is what this check uses to detect a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.versionInfo = null;
    target.copyrightInfo = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the button
    // views no longer keep it reachable.
    versionBnView.setOnClickListener(null);
    versionBnView = null;
    privacyBnView.setOnClickListener(null);
    privacyBnView = null;
    disclaimerBnView.setOnClickListener(null);
    disclaimerBnView = null;
    contactBnView.setOnClickListener(null);
    contactBnView = null;
    marketDisclaimerBnView.setOnClickListener(null);
    marketDisclaimerBnView = null;
  }
}
