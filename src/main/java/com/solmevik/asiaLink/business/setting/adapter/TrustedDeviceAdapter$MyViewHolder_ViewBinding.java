/*
 * Binds the four TextViews of a trusted-device list row to the holder's fields and clears them
 * again. The constructor looks up each view by id in the row and throws if one is missing or has
 * another type. unbind() nulls the fields and may run only once for each binding.
 */
package com.solmevik.asiaLink.business.setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

public class TrustedDeviceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind() runs; a null here means the bindings were already cleared.
   */
  private TrustedDeviceAdapter.MyViewHolder target;

  public TrustedDeviceAdapter$MyViewHolder_ViewBinding(TrustedDeviceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.browser = Utils.findRequiredViewAsType(source, R.id.browser, "field 'browser'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.deviceOS = Utils.findRequiredViewAsType(source, R.id.deviceOS, "field 'deviceOS'", TextView.class);
  }

  @Override
  public void unbind() {
    TrustedDeviceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browser = null;
    target.location = null;
    target.createTime = null;
    target.deviceOS = null;
  }
}
