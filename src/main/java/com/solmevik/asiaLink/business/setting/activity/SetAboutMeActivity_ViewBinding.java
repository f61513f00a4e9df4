package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

/**
 * Binds four views and five buttons. Every button calls onViewClicked, which switches on the view
 * id.
 */
public class SetAboutMeActivity_ViewBinding implements Unbinder {
  private SetAboutMeActivity target;

  private View view7f0903d6;

  private View view7f090271;

  private View view7f090102;

  private View view7f0900d0;

  private View view7f0901cb;

  /**
   * Uses the window's decor view as the root, so this must run after setContentView or the
   * required lookups throw.
   */
  public SetAboutMeActivity_ViewBinding(SetAboutMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing or mistyped id in the layout makes these required lookups throw.
   */
  public SetAboutMeActivity_ViewBinding(final SetAboutMeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'versionInfo'", TextView.class);
    target.copyrightInfo = Utils.findRequiredViewAsType(source, R.id.copyrightInfo, "field 'copyrightInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.versionBn, "method 'onViewClicked'");
    view7f0903d6 = view;
    // Debouncing drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyBn, "method 'onViewClicked'");
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disclaimerBn, "method 'onViewClicked'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactBn, "method 'onViewClicked'");
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marketDisclaimerBn, "method 'onViewClicked'");
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetAboutMeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.versionInfo = null;
    target.copyrightInfo = null;

    // Clearing the listeners stops the buttons holding target through the anonymous listeners.
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
  }
}
