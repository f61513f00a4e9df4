/*
 * Sets and clears the four view fields of AppStart. The one-argument constructor searches the
 * activity's decor view. Each lookup fails if its id is missing or has the wrong type. unbind
 * nulls the fields and its own target, so it can run only once.
 */
package com.solmevik.asiaLink;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppStart_ViewBinding implements Unbinder {
  private AppStart target;

  public AppStart_ViewBinding(AppStart target) {
    // Binds against the whole window, so the views must be in the layout set by setContentView
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppStart_ViewBinding(AppStart target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.guideTo = Utils.findRequiredViewAsType(source, R.id.guideTo, "field 'guideTo'", ImageView.class);
    target.guideIn = Utils.findRequiredViewAsType(source, R.id.guideIn, "field 'guideIn'", ImageView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppStart target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.guideTo = null;
    target.guideIn = null;
    target.point = null;
  }
}
