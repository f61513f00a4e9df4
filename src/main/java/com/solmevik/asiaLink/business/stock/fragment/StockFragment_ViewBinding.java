/*
 * Connects StockFragment to its layout for ButterKnife. The constructor finds each required view
 * by id and stores it in the fragment's package-visible fields, then gives the three sort buttons
 * click listeners that call onViewClicked. unbind clears those fields and listeners, and a second
 * call throws.
 */
package com.solmevik.asiaLink.business.stock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class StockFragment_ViewBinding implements Unbinder {
  private StockFragment target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View sortNameBnView;
  private View sortPriceBnView;
  private View sortRateBnView;

  public StockFragment_ViewBinding(final StockFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", RecyclerView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
    target.baseMess = Utils.findRequiredViewAsType(source, R.id.baseMess, "field 'baseMess'", LinearLayout.class);
    target.sortNameImg = Utils.findRequiredViewAsType(source, R.id.sortNameImg, "field 'sortNameImg'", ImageView.class);
    target.sortPriceImg = Utils.findRequiredViewAsType(source, R.id.sortPriceImg, "field 'sortPriceImg'", ImageView.class);
    target.sortRateImg = Utils.findRequiredViewAsType(source, R.id.sortRateImg, "field 'sortRateImg'", ImageView.class);
    target.sortTitleMess = Utils.findRequiredViewAsType(source, R.id.sortTitleMess, "field 'sortTitleMess'", LinearLayout.class);
    target.dataDelayTip = Utils.findRequiredViewAsType(source, R.id.dataDelayTip, "field 'dataDelayTip'", TextView.class);
    target.dataSourcesTip = Utils.findRequiredViewAsType(source, R.id.dataSourcesTip, "field 'dataSourcesTip'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshTimeView = Utils.findRequiredViewAsType(source, R.id.refreshTimeView, "field 'refreshTimeView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sortNameBn, "method 'onViewClicked'");
    sortNameBnView = view;
    // A debouncing listener drops rapid repeated taps, so one tap triggers a single sort toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortPriceBn, "method 'onViewClicked'");
    sortPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortRateBn, "method 'onViewClicked'");
    sortRateBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StockFragment target = this.target;
    // A null target means unbind has already run, so clearing the bindings twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexView = null;
    target.listview = null;
    target.errorLayout = null;
    target.baseMess = null;
    target.sortNameImg = null;
    target.sortPriceImg = null;
    target.sortRateImg = null;
    target.sortTitleMess = null;
    target.dataDelayTip = null;
    target.dataSourcesTip = null;
    target.mSwipeRefreshLayout = null;
    target.refreshTimeView = null;

    // Removing the listeners stops the old buttons from calling into the fragment after unbind.
    sortNameBnView.setOnClickListener(null);
    sortNameBnView = null;
    sortPriceBnView.setOnClickListener(null);
    sortPriceBnView = null;
    sortRateBnView.setOnClickListener(null);
    sortRateBnView = null;
  }
}
