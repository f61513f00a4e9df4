/*
 * Connects AssetsActivity to its layout. The constructor finds each required view under a root
 * view, casts it and stores it in a field of the activity, then hooks click handlers onto the
 * hide-amount button and four sort buttons. Those handlers forward to the activity's onClick and
 * onViewClicked methods, passing the tapped view. The clickable views are also kept in this object
 * so that unbind can detach their listeners after clearing every activity field. The target field
 * is the shared state: construction sets it and unbind reads and clears it, so unbind works once
 * per binding.
 */
package com.solmevik.asiaLink.business.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.MoneyTextView;

public class AssetsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private AssetsActivity target;

  /**
   * Held only so unbind can remove the listener set on it, although the activity also keeps the
   * same view, cast to ImageView, in hideAmountBn.
   */
  private View hideAmountBnView;

  /**
   * The four sort-button views have no activity field at all, so these references are the only way
   * unbind can reach them to clear their listeners.
   */
  private View sortSymbolBnView;

  private View sortPriceBnView;

  private View sortQtyBnView;

  private View sortMarketBnView;

  /**
   * Uses the window's decor view as the search root, so every id below must be reachable in the
   * activity's whole window; the content must already be in the window or the required lookups
   * throw.
   */
  public AssetsActivity_ViewBinding(AssetsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or a view that cannot be cast to the stated class,
   * makes Butterknife throw IllegalStateException naming the quoted field, and binding stops part
   * way with some activity fields already set.
   */
  public AssetsActivity_ViewBinding(final AssetsActivity target, View source) {
    this.target = target;

    // Holds the uncast view of the current clickable element and is reused for each, so its value
    // must be copied to a field before the next lookup.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // hideAmountBn is both a field and a click source, so it is found as a plain View first and
    // then cast, which lets the uncast view be saved for unbind.
    view = Utils.findRequiredView(source, R.id.hideAmountBn, "field 'hideAmountBn' and method 'onClick'");
    target.hideAmountBn = Utils.castView(view, R.id.hideAmountBn, "field 'hideAmountBn'", ImageView.class);
    hideAmountBnView = view;
    // DebouncingOnClickListener calls doClick only while its enable flag is set, clears the flag
    // and posts a task to set it again; the flag is shared by all such listeners, so two taps in
    // the same frame, even on different buttons, run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the final constructor parameter target, not this.target, so
        // clearing this.target does not stop it; only the listener removal in unbind does.
        target.onClick(v);
      }
    });
    // The spinner is only looked up here; no listener is attached to it by this binding.
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currencySpinner, "field 'currencySpinner'", Spinner.class);
    // Titles and values come in pairs per letter, A to Q plus X, eighteen pairs, titles as
    // TextView and values as MoneyTextView; an id renamed in the layout needs the same change here
    // and in the activity field.
    target.tagTitleA = Utils.findRequiredViewAsType(source, R.id.tagTitleA, "field 'tagTitleA'", TextView.class);
    target.tagValueA = Utils.findRequiredViewAsType(source, R.id.tagValueA, "field 'tagValueA'", MoneyTextView.class);
    target.tagTitleB = Utils.findRequiredViewAsType(source, R.id.tagTitleB, "field 'tagTitleB'", TextView.class);
    target.tagValueB = Utils.findRequiredViewAsType(source, R.id.tagValueB, "field 'tagValueB'", MoneyTextView.class);
    target.tagTitleC = Utils.findRequiredViewAsType(source, R.id.tagTitleC, "field 'tagTitleC'", TextView.class);
    target.tagValueC = Utils.findRequiredViewAsType(source, R.id.tagValueC, "field 'tagValueC'", MoneyTextView.class);
    target.tagTitleD = Utils.findRequiredViewAsType(source, R.id.tagTitleD, "field 'tagTitleD'", TextView.class);
    target.tagValueD = Utils.findRequiredViewAsType(source, R.id.tagValueD, "field 'tagValueD'", MoneyTextView.class);
    target.tagTitleE = Utils.findRequiredViewAsType(source, R.id.tagTitleE, "field 'tagTitleE'", TextView.class);
    target.tagValueE = Utils.findRequiredViewAsType(source, R.id.tagValueE, "field 'tagValueE'", MoneyTextView.class);
    target.tagTitleF = Utils.findRequiredViewAsType(source, R.id.tagTitleF, "field 'tagTitleF'", TextView.class);
    target.tagValueF = Utils.findRequiredViewAsType(source, R.id.tagValueF, "field 'tagValueF'", MoneyTextView.class);
    target.tagTitleG = Utils.findRequiredViewAsType(source, R.id.tagTitleG, "field 'tagTitleG'", TextView.class);
    target.tagValueG = Utils.findRequiredViewAsType(source, R.id.tagValueG, "field 'tagValueG'", MoneyTextView.class);
    target.tagTitleH = Utils.findRequiredViewAsType(source, R.id.tagTitleH, "field 'tagTitleH'", TextView.class);
    target.tagValueH = Utils.findRequiredViewAsType(source, R.id.tagValueH, "field 'tagValueH'", MoneyTextView.class);
    target.tagTitleI = Utils.findRequiredViewAsType(source, R.id.tagTitleI, "field 'tagTitleI'", TextView.class);
    target.tagValueI = Utils.findRequiredViewAsType(source, R.id.tagValueI, "field 'tagValueI'", MoneyTextView.class);
    target.tagTitleJ = Utils.findRequiredViewAsType(source, R.id.tagTitleJ, "field 'tagTitleJ'", TextView.class);
    target.tagValueJ = Utils.findRequiredViewAsType(source, R.id.tagValueJ, "field 'tagValueJ'", MoneyTextView.class);
    target.tagTitleK = Utils.findRequiredViewAsType(source, R.id.tagTitleK, "field 'tagTitleK'", TextView.class);
    target.tagValueK = Utils.findRequiredViewAsType(source, R.id.tagValueK, "field 'tagValueK'", MoneyTextView.class);
    target.tagTitleL = Utils.findRequiredViewAsType(source, R.id.tagTitleL, "field 'tagTitleL'", TextView.class);
    target.tagValueL = Utils.findRequiredViewAsType(source, R.id.tagValueL, "field 'tagValueL'", MoneyTextView.class);
    target.tagTitleM = Utils.findRequiredViewAsType(source, R.id.tagTitleM, "field 'tagTitleM'", TextView.class);
    target.tagValueM = Utils.findRequiredViewAsType(source, R.id.tagValueM, "field 'tagValueM'", MoneyTextView.class);
    target.tagTitleN = Utils.findRequiredViewAsType(source, R.id.tagTitleN, "field 'tagTitleN'", TextView.class);
    target.tagValueN = Utils.findRequiredViewAsType(source, R.id.tagValueN, "field 'tagValueN'", MoneyTextView.class);
    target.tagTitleO = Utils.findRequiredViewAsType(source, R.id.tagTitleO, "field 'tagTitleO'", TextView.class);
    target.tagValueO = Utils.findRequiredViewAsType(source, R.id.tagValueO, "field 'tagValueO'", MoneyTextView.class);
    target.tagTitleP = Utils.findRequiredViewAsType(source, R.id.tagTitleP, "field 'tagTitleP'", TextView.class);
    target.tagValueP = Utils.findRequiredViewAsType(source, R.id.tagValueP, "field 'tagValueP'", MoneyTextView.class);
    target.tagTitleQ = Utils.findRequiredViewAsType(source, R.id.tagTitleQ, "field 'tagTitleQ'", TextView.class);
    target.tagValueQ = Utils.findRequiredViewAsType(source, R.id.tagValueQ, "field 'tagValueQ'", MoneyTextView.class);
    target.tagTitleX = Utils.findRequiredViewAsType(source, R.id.tagTitleX, "field 'tagTitleX'", TextView.class);
    target.tagValueX = Utils.findRequiredViewAsType(source, R.id.tagValueX, "field 'tagValueX'", MoneyTextView.class);
    // Each of the same eighteen letters also gets a LinearLayout, bound only by id.
    target.tagA = Utils.findRequiredViewAsType(source, R.id.tagA, "field 'tagA'", LinearLayout.class);
    target.tagB = Utils.findRequiredViewAsType(source, R.id.tagB, "field 'tagB'", LinearLayout.class);
    target.tagC = Utils.findRequiredViewAsType(source, R.id.tagC, "field 'tagC'", LinearLayout.class);
    target.tagD = Utils.findRequiredViewAsType(source, R.id.tagD, "field 'tagD'", LinearLayout.class);
    target.tagE = Utils.findRequiredViewAsType(source, R.id.tagE, "field 'tagE'", LinearLayout.class);
    target.tagF = Utils.findRequiredViewAsType(source, R.id.tagF, "field 'tagF'", LinearLayout.class);
    target.tagG = Utils.findRequiredViewAsType(source, R.id.tagG, "field 'tagG'", LinearLayout.class);
    target.tagH = Utils.findRequiredViewAsType(source, R.id.tagH, "field 'tagH'", LinearLayout.class);
    target.tagI = Utils.findRequiredViewAsType(source, R.id.tagI, "field 'tagI'", LinearLayout.class);
    target.tagJ = Utils.findRequiredViewAsType(source, R.id.tagJ, "field 'tagJ'", LinearLayout.class);
    target.tagK = Utils.findRequiredViewAsType(source, R.id.tagK, "field 'tagK'", LinearLayout.class);
    target.tagL = Utils.findRequiredViewAsType(source, R.id.tagL, "field 'tagL'", LinearLayout.class);
    target.tagM = Utils.findRequiredViewAsType(source, R.id.tagM, "field 'tagM'", LinearLayout.class);
    target.tagN = Utils.findRequiredViewAsType(source, R.id.tagN, "field 'tagN'", LinearLayout.class);
    target.tagO = Utils.findRequiredViewAsType(source, R.id.tagO, "field 'tagO'", LinearLayout.class);
    target.tagP = Utils.findRequiredViewAsType(source, R.id.tagP, "field 'tagP'", LinearLayout.class);
    target.tagQ = Utils.findRequiredViewAsType(source, R.id.tagQ, "field 'tagQ'", LinearLayout.class);
    target.tagX = Utils.findRequiredViewAsType(source, R.id.tagX, "field 'tagX'", LinearLayout.class);
    // Plain lookups with no listeners; the error layout uses id error_layout, the same id the
    // market quote binding uses, and each finds it under its own root.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", AppEmptyLayout.class);
    // These four images sit beside the four sort buttons bound below, which themselves are clicked
    // but never stored in the activity.
    target.sortSymbolImg = Utils.findRequiredViewAsType(source, R.id.sortSymbolImg, "field 'sortSymbolImg'", ImageView.class);
    target.sortPriceImg = Utils.findRequiredViewAsType(source, R.id.sortPriceImg, "field 'sortPriceImg'", ImageView.class);
    target.sortQtyImg = Utils.findRequiredViewAsType(source, R.id.sortQtyImg, "field 'sortQtyImg'", ImageView.class);
    target.sortMarketImg = Utils.findRequiredViewAsType(source, R.id.sortMarketImg, "field 'sortMarketImg'", ImageView.class);
    // A third LinearLayout set, named tagInfo with the same eighteen letters.
    target.tagInfoA = Utils.findRequiredViewAsType(source, R.id.tagInfoA, "field 'tagInfoA'", LinearLayout.class);
    target.tagInfoB = Utils.findRequiredViewAsType(source, R.id.tagInfoB, "field 'tagInfoB'", LinearLayout.class);
    target.tagInfoC = Utils.findRequiredViewAsType(source, R.id.tagInfoC, "field 'tagInfoC'", LinearLayout.class);
    target.tagInfoD = Utils.findRequiredViewAsType(source, R.id.tagInfoD, "field 'tagInfoD'", LinearLayout.class);
    target.tagInfoE = Utils.findRequiredViewAsType(source, R.id.tagInfoE, "field 'tagInfoE'", LinearLayout.class);
    target.tagInfoF = Utils.findRequiredViewAsType(source, R.id.tagInfoF, "field 'tagInfoF'", LinearLayout.class);
    target.tagInfoG = Utils.findRequiredViewAsType(source, R.id.tagInfoG, "field 'tagInfoG'", LinearLayout.class);
    target.tagInfoH = Utils.findRequiredViewAsType(source, R.id.tagInfoH, "field 'tagInfoH'", LinearLayout.class);
    target.tagInfoI = Utils.findRequiredViewAsType(source, R.id.tagInfoI, "field 'tagInfoI'", LinearLayout.class);
    target.tagInfoJ = Utils.findRequiredViewAsType(source, R.id.tagInfoJ, "field 'tagInfoJ'", LinearLayout.class);
    target.tagInfoK = Utils.findRequiredViewAsType(source, R.id.tagInfoK, "field 'tagInfoK'", LinearLayout.class);
    target.tagInfoL = Utils.findRequiredViewAsType(source, R.id.tagInfoL, "field 'tagInfoL'", LinearLayout.class);
    target.tagInfoM = Utils.findRequiredViewAsType(source, R.id.tagInfoM, "field 'tagInfoM'", LinearLayout.class);
    target.tagInfoN = Utils.findRequiredViewAsType(source, R.id.tagInfoN, "field 'tagInfoN'", LinearLayout.class);
    target.tagInfoO = Utils.findRequiredViewAsType(source, R.id.tagInfoO, "field 'tagInfoO'", LinearLayout.class);
    target.tagInfoP = Utils.findRequiredViewAsType(source, R.id.tagInfoP, "field 'tagInfoP'", LinearLayout.class);
    target.tagInfoQ = Utils.findRequiredViewAsType(source, R.id.tagInfoQ, "field 'tagInfoQ'", LinearLayout.class);
    target.tagInfoX = Utils.findRequiredViewAsType(source, R.id.tagInfoX, "field 'tagInfoX'", LinearLayout.class);
    // Last plain field; only click-only views follow.
    target.dataSourcesTip = Utils.findRequiredViewAsType(source, R.id.dataSourcesTip, "field 'dataSourcesTip'", TextView.class);
    // The sort buttons are bound only for clicks. All four route to onViewClicked, which receives
    // the clicked view as v and so must tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.sortSymbolBn, "method 'onViewClicked'");
    sortSymbolBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the tapped view, the same object stored in sortSymbolBnView, and is what lets
        // onViewClicked tell the four buttons apart.
        target.onViewClicked(v);
      }
    });
    // view is reassigned for each button, so the previous one had to be copied into its own field
    // first or unbind could not reach it.
    view = Utils.findRequiredView(source, R.id.sortPriceBn, "method 'onViewClicked'");
    sortPriceBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortQtyBn, "method 'onViewClicked'");
    sortQtyBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortMarketBn, "method 'onViewClicked'");
    sortMarketBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity fields first and the listeners after; a second call throws because target
   * is already null.
   */
  @Override
  public void unbind() {
    AssetsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, which carries on through the local copy, so the
    // binding has dropped its activity reference even if a later line throws.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor needs a
    // matching line here, or the activity keeps that view after unbind.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.hideAmountBn = null;
    target.currencySpinner = null;
    target.tagTitleA = null;
    target.tagValueA = null;
    target.tagTitleB = null;
    target.tagValueB = null;
    target.tagTitleC = null;
    target.tagValueC = null;
    target.tagTitleD = null;
    target.tagValueD = null;
    target.tagTitleE = null;
    target.tagValueE = null;
    target.tagTitleF = null;
    target.tagValueF = null;
    target.tagTitleG = null;
    target.tagValueG = null;
    target.tagTitleH = null;
    target.tagValueH = null;
    target.tagTitleI = null;
    target.tagValueI = null;
    target.tagTitleJ = null;
    target.tagValueJ = null;
    target.tagTitleK = null;
    target.tagValueK = null;
    target.tagTitleL = null;
    target.tagValueL = null;
    target.tagTitleM = null;
    target.tagValueM = null;
    target.tagTitleN = null;
    target.tagValueN = null;
    target.tagTitleO = null;
    target.tagValueO = null;
    target.tagTitleP = null;
    target.tagValueP = null;
    target.tagTitleQ = null;
    target.tagValueQ = null;
    target.tagTitleX = null;
    target.tagValueX = null;
    target.tagA = null;
    target.tagB = null;
    target.tagC = null;
    target.tagD = null;
    target.tagE = null;
    target.tagF = null;
    target.tagG = null;
    target.tagH = null;
    target.tagI = null;
    target.tagJ = null;
    target.tagK = null;
    target.tagL = null;
    target.tagM = null;
    target.tagN = null;
    target.tagO = null;
    target.tagP = null;
    target.tagQ = null;
    target.tagX = null;
    target.recyclerview = null;
    target.mErrorLayout = null;
    target.sortSymbolImg = null;
    target.sortPriceImg = null;
    target.sortQtyImg = null;
    target.sortMarketImg = null;
    target.tagInfoA = null;
    target.tagInfoB = null;
    target.tagInfoC = null;
    target.tagInfoD = null;
    target.tagInfoE = null;
    target.tagInfoF = null;
    target.tagInfoG = null;
    target.tagInfoH = null;
    target.tagInfoI = null;
    target.tagInfoJ = null;
    target.tagInfoK = null;
    target.tagInfoL = null;
    target.tagInfoM = null;
    target.tagInfoN = null;
    target.tagInfoO = null;
    target.tagInfoP = null;
    target.tagInfoQ = null;
    target.tagInfoX = null;
    target.dataSourcesTip = null;

    // The listeners capture the activity, so removing them stops a view that outlives the activity
    // from calling into it; these fields are all set, since a constructor that throws part way
    // yields no binding to unbind.
    hideAmountBnView.setOnClickListener(null);
    hideAmountBnView = null;
    sortSymbolBnView.setOnClickListener(null);
    sortSymbolBnView = null;
    sortPriceBnView.setOnClickListener(null);
    sortPriceBnView = null;
    sortQtyBnView.setOnClickListener(null);
    sortQtyBnView = null;
    sortMarketBnView.setOnClickListener(null);
    sortMarketBnView = null;
  }
}
