/*
 * Connects the views of an inflated Me screen layout to the fields of a MeFragment, and detaches
 * them again later. The constructor looks up each view by resource id in the given source
 * hierarchy, casts it to the field's type and assigns it into the fragment. Three of those views
 * also get a click listener that forwards to the fragment's onClick. unbind reverses this: it
 * clears every field, then removes the three listeners. The order the code needs is construct once
 * after inflation, then unbind exactly once; a second unbind throws.
 */
package com.solmevik.asiaLink.business.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.CircleImageView;
import com.solmevik.asiaLink.common.widget.MoneyTextView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and
   * unbind treats null as a sign that the bindings were already released.
   */
  private MeFragment target;

  /**
   * Kept here as well as in the fragment's own field because unbind nulls the fragment fields
   * first and still needs this reference afterwards to remove the click listener.
   */
  private View photoMessView;

  private View loginBnView;

  private View hideAmountBnView;

  /**
   * The source hierarchy must contain every id used below with a compatible view type. A missing
   * id or a wrong type throws at once, and the quoted field description is used in the error
   * message. In that case no fields after the failing lookup are assigned.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    View view;
    // The lookup and the cast are split so that one untyped view reference can be both stored as
    // the field and given a listener. The description names both the field and the method for that
    // reason.
    view = Utils.findRequiredView(source, R.id.photoMess, "field 'photoMess' and method 'onClick'");
    target.photoMess = Utils.castView(view, R.id.photoMess, "field 'photoMess'", CircleImageView.class);
    photoMessView = view;
    // The debouncing listener suppresses rapid repeated clicks. The three views share the same
    // fragment onClick, and the clicked view is passed in so that the handler can tell them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not this.target, so it still reaches the
        // fragment after unbind nulls the field. unbind removes the listener to stop that.
        target.onClick(v);
      }
    });
    target.havedLogin = Utils.findRequiredViewAsType(source, R.id.havedLogin, "field 'havedLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginBn, "field 'loginBn' and method 'onClick'");
    target.loginBn = Utils.castView(view, R.id.loginBn, "field 'loginBn'", ImageView.class);
    loginBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.hideAmountBn, "field 'hideAmountBn' and method 'onClick'");
    target.hideAmountBn = Utils.castView(view, R.id.hideAmountBn, "field 'hideAmountBn'", ImageView.class);
    hideAmountBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The spinner and each titled value row are plain lookups with no listeners, so unbind only
    // has to null them.
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currencySpinner, "field 'currencySpinner'", Spinner.class);
    target.tagTitleA = Utils.findRequiredViewAsType(source, R.id.tagTitleA, "field 'tagTitleA'", TextView.class);
    // Each row has a TextView title and a MoneyTextView value, bound in pairs from A to O. A
    // layout that gives a value view a different class fails the cast here.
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
    // The row containers A to C must be LinearLayouts, and D onward RelativeLayouts. Changing a
    // container's type in the layout without changing the fragment field throws at this point.
    target.tagA = Utils.findRequiredViewAsType(source, R.id.tagA, "field 'tagA'", LinearLayout.class);
    target.tagB = Utils.findRequiredViewAsType(source, R.id.tagB, "field 'tagB'", LinearLayout.class);
    target.tagC = Utils.findRequiredViewAsType(source, R.id.tagC, "field 'tagC'", LinearLayout.class);
    target.tagD = Utils.findRequiredViewAsType(source, R.id.tagD, "field 'tagD'", RelativeLayout.class);
    target.tagE = Utils.findRequiredViewAsType(source, R.id.tagE, "field 'tagE'", RelativeLayout.class);
    target.tagF = Utils.findRequiredViewAsType(source, R.id.tagF, "field 'tagF'", RelativeLayout.class);
    target.tagG = Utils.findRequiredViewAsType(source, R.id.tagG, "field 'tagG'", RelativeLayout.class);
    target.tagH = Utils.findRequiredViewAsType(source, R.id.tagH, "field 'tagH'", RelativeLayout.class);
    target.tagI = Utils.findRequiredViewAsType(source, R.id.tagI, "field 'tagI'", RelativeLayout.class);
    target.tagJ = Utils.findRequiredViewAsType(source, R.id.tagJ, "field 'tagJ'", RelativeLayout.class);
    target.tagK = Utils.findRequiredViewAsType(source, R.id.tagK, "field 'tagK'", RelativeLayout.class);
    target.tagL = Utils.findRequiredViewAsType(source, R.id.tagL, "field 'tagL'", RelativeLayout.class);
    target.tagM = Utils.findRequiredViewAsType(source, R.id.tagM, "field 'tagM'", RelativeLayout.class);
    target.tagN = Utils.findRequiredViewAsType(source, R.id.tagN, "field 'tagN'", RelativeLayout.class);
    target.tagO = Utils.findRequiredViewAsType(source, R.id.tagO, "field 'tagO'", RelativeLayout.class);
    // P, Q and X are bound after the containers, each with its title, value and container. Order
    // does not matter, since every lookup is independent of the others.
    target.tagTitleP = Utils.findRequiredViewAsType(source, R.id.tagTitleP, "field 'tagTitleP'", TextView.class);
    target.tagValueP = Utils.findRequiredViewAsType(source, R.id.tagValueP, "field 'tagValueP'", MoneyTextView.class);
    target.tagP = Utils.findRequiredViewAsType(source, R.id.tagP, "field 'tagP'", RelativeLayout.class);
    target.tagTitleQ = Utils.findRequiredViewAsType(source, R.id.tagTitleQ, "field 'tagTitleQ'", TextView.class);
    target.tagValueQ = Utils.findRequiredViewAsType(source, R.id.tagValueQ, "field 'tagValueQ'", MoneyTextView.class);
    target.tagQ = Utils.findRequiredViewAsType(source, R.id.tagQ, "field 'tagQ'", RelativeLayout.class);
    target.tagTitleX = Utils.findRequiredViewAsType(source, R.id.tagTitleX, "field 'tagTitleX'", TextView.class);
    target.tagValueX = Utils.findRequiredViewAsType(source, R.id.tagValueX, "field 'tagValueX'", MoneyTextView.class);
    target.tagX = Utils.findRequiredViewAsType(source, R.id.tagX, "field 'tagX'", RelativeLayout.class);
    target.dataSourcesTip = Utils.findRequiredViewAsType(source, R.id.dataSourcesTip, "field 'dataSourcesTip'", TextView.class);
    // The snake_case resource id maps onto a camelCase field. This view gets no click listener
    // here, so unbind only nulls it.
    target.btnSettlementIns = Utils.findRequiredViewAsType(source, R.id.btn_settlement_ins, "field 'btnSettlementIns'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The binding is copied to a local and the field is cleared before any other work. This way a
    // second call sees null even if it arrives through the same instance.
    MeFragment target = this.target;
    // This guards against unbinding twice. Without it, the null target would cause a
    // NullPointerException on the first field assignment below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the destroyed hierarchy.
    // Any fragment code that reads these fields after unbind will see null.
    target.toolbarTitle = null;
    target.photoMess = null;
    target.havedLogin = null;
    target.loginBn = null;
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
    target.tagTitleP = null;
    target.tagValueP = null;
    target.tagP = null;
    target.tagTitleQ = null;
    target.tagValueQ = null;
    target.tagQ = null;
    target.tagTitleX = null;
    target.tagValueX = null;
    target.tagX = null;
    target.dataSourcesTip = null;
    target.btnSettlementIns = null;

    // Listeners are removed last, through the saved references, because the fragment fields are
    // already null. This releases the anonymous listeners that captured the fragment.
    photoMessView.setOnClickListener(null);
    photoMessView = null;
    loginBnView.setOnClickListener(null);
    loginBnView = null;
    hideAmountBnView.setOnClickListener(null);
    hideAmountBnView = null;
  }
}
