/*
 * Attaches the order-book status fragment's views and sort buttons from an inflated layout, and
 * detaches them again. The constructor looks up a recycler view, an empty/error layout and four
 * sort-indicator images into the fragment's fields. It then gives each of the four sort buttons a
 * debounced click listener that forwards the clicked view to the fragment's onViewClicked. unbind
 * undoes all of this, and the button views are kept in fields only so that their listeners can be
 * removed then; unbind works once per binding.
 */
package com.solmevik.asiaLink.business.orderBook.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class OrderBookStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private OrderBookStatusFragment target;

  /**
   * Button views are held only so unbind can clear their listeners; the fragment itself gets no
   * field for them.
   */
  private View sortSymbolBnView;

  private View sortPriceBnView;

  private View sortNumBnView;

  private View sortStatusBnView;

  public OrderBookStatusFragment_ViewBinding(final OrderBookStatusFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeMenuRecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
    target.sortSymbolImg = Utils.findRequiredViewAsType(source, R.id.sortSymbolImg, "field 'sortSymbolImg'", ImageView.class);
    target.sortPriceImg = Utils.findRequiredViewAsType(source, R.id.sortPriceImg, "field 'sortPriceImg'", ImageView.class);
    target.sortNumImg = Utils.findRequiredViewAsType(source, R.id.sortNumImg, "field 'sortNumImg'", ImageView.class);
    target.sortStatusImg = Utils.findRequiredViewAsType(source, R.id.sortStatusImg, "field 'sortStatusImg'", ImageView.class);
    // All four buttons call the same onViewClicked with the pressed view, so the fragment has to
    // tell them apart by the view it is given. The debouncing listener drops a click that arrives
    // while an earlier one is still pending.
    view = Utils.findRequiredView(source, R.id.sortSymbolBn, "method 'onViewClicked'");
    sortSymbolBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortPriceBn, "method 'onViewClicked'");
    sortPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortNumBn, "method 'onViewClicked'");
    sortNumBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortStatusBn, "method 'onViewClicked'");
    sortStatusBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBookStatusFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.errorLayout = null;
    target.sortSymbolImg = null;
    target.sortPriceImg = null;
    target.sortNumImg = null;
    target.sortStatusImg = null;

    sortSymbolBnView.setOnClickListener(null);
    sortSymbolBnView = null;
    sortPriceBnView.setOnClickListener(null);
    sortPriceBnView = null;
    sortNumBnView.setOnClickListener(null);
    sortNumBnView = null;
    sortStatusBnView.setOnClickListener(null);
    sortStatusBnView = null;
  }
}
