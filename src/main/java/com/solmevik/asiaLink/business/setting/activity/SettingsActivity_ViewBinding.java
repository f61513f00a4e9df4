/*
 * Connects SettingsActivity's annotated fields and its click handler to the views of its layout,
 * and undoes that link in unbind. The constructor finds each view by id under the given root (by
 * default the window's decor view), casts it to the field's type, and wires every clickable id to
 * the activity's single onClick through a DebouncingOnClickListener. Clickable views are also kept
 * in fields here so unbind can remove their listeners. unbind may run only once; it clears both
 * the activity's fields and its own.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.CircleImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private SettingsActivity target;

  /**
   * These are kept only so unbind can detach the click listeners. Ids such as meInfoBn and
   * defDisplayColorBn have no field in the activity.
   */
  private View photoMessView;
  private View trustedDevicesBnView;
  private View meInfoBnView;
  private View defDisplayColorBnView;
  private View dateformatBnView;
  private View modifyLoginPassBnView;
  private View logoutBnView;
  private View backBnView;
  private View langCodeBnView;
  private View aboutmeBnView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.defDisplayColor = Utils.findRequiredViewAsType(source, R.id.defDisplayColor, "field 'defDisplayColor'", TextView.class);
    target.dateformat = Utils.findRequiredViewAsType(source, R.id.dateformat, "field 'dateformat'", TextView.class);
    View view;
    // photoMess is both a bound field and a click target, so it is looked up once, cast, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.photoMess, "field 'photoMess' and method 'onClick'");
    target.photoMess = Utils.castView(view, R.id.photoMess, "field 'photoMess'", CircleImageView.class);
    photoMessView = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", TextView.class);
    target.langCode = Utils.findRequiredViewAsType(source, R.id.langCode, "field 'langCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trustedDevicesBn, "field 'trustedDevicesBn' and method 'onClick'");
    target.trustedDevicesBn = Utils.castView(view, R.id.trustedDevicesBn, "field 'trustedDevicesBn'", RelativeLayout.class);
    trustedDevicesBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // trustedDevicesSpace is a plain View, so no cast is needed.
    target.trustedDevicesSpace = Utils.findRequiredView(source, R.id.trustedDevicesSpace, "field 'trustedDevicesSpace'");
    // Ids bound only for clicks have no activity field, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.meInfoBn, "method 'onClick'");
    meInfoBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.defDisplayColorBn, "method 'onClick'");
    defDisplayColorBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dateformatBn, "method 'onClick'");
    dateformatBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyLoginPassBn, "method 'onClick'");
    modifyLoginPassBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBn, "method 'onClick'");
    logoutBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBn, "method 'onClick'");
    backBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.langCodeBn, "method 'onClick'");
    langCodeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutmeBn, "method 'onClick'");
    aboutmeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any code in SettingsActivity that
    // touches them later gets null.
    target.defDisplayColor = null;
    target.dateformat = null;
    target.photoMess = null;
    target.loginName = null;
    target.langCode = null;
    target.trustedDevicesBn = null;
    target.trustedDevicesSpace = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reach the
    // activity through target.
    photoMessView.setOnClickListener(null);
    photoMessView = null;
    trustedDevicesBnView.setOnClickListener(null);
    trustedDevicesBnView = null;
    meInfoBnView.setOnClickListener(null);
    meInfoBnView = null;
    defDisplayColorBnView.setOnClickListener(null);
    defDisplayColorBnView = null;
    dateformatBnView.setOnClickListener(null);
    dateformatBnView = null;
    modifyLoginPassBnView.setOnClickListener(null);
    modifyLoginPassBnView = null;
    logoutBnView.setOnClickListener(null);
    logoutBnView = null;
    backBnView.setOnClickListener(null);
    backBnView = null;
    langCodeBnView.setOnClickListener(null);
    langCodeBnView = null;
    aboutmeBnView.setOnClickListener(null);
    aboutmeBnView = null;
  }
}
