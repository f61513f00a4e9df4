/*
 * Connects FavTypeEditActivity to its layout. The constructor looks up the toolbar title, toolbar,
 * list and empty layout by id, assigns them to the activity's fields, and routes the add button's
 * clicks to the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.solmevik.asiaLink.business.favorites.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class FavTypeEditActivity_ViewBinding implements Unbinder {
  private FavTypeEditActivity target;

  private View addBnView;

  public FavTypeEditActivity_ViewBinding(FavTypeEditActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FavTypeEditActivity_ViewBinding(final FavTypeEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the string names
    // the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.addBn, "method 'onClick'");
    addBnView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavTypeEditActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.errorLayout = null;

    // Removing the listener means the button no longer holds a reference to the activity.
    addBnView.setOnClickListener(null);
    addBnView = null;
  }
}
