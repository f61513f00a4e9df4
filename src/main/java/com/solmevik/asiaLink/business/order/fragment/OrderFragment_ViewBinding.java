/*
 * Binds an OrderFragment's views to its fields and connects its four sort buttons to its click
 * handler, then undoes both on request. The constructor looks up each required view under the
 * given root and assigns it to a field on the fragment. It also attaches a debounced listener to
 * each sort button, and every listener calls the same onViewClicked(View). The button views are
 * kept here only so that unbind can detach their listeners. unbind clears the fragment's fields
 * and listeners and forgets the fragment, so calling it a second time throws
 * IllegalStateException.
 */
package com.solmevik.asiaLink.business.order.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, or null once unbind has run; unbind uses this null as its "already
     * cleared" guard.
     */
    private OrderFragment target;

    /**
     * These four views are kept only so unbind can remove their click listeners; the fragment
     * itself gets no field for the buttons.
     */
    private View sortSymbolBnView;
    private View sortMarketBnView;
    private View sortHoldBnView;
    private View sortProfitBnView;

    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is of
        // another type, and the quoted text names the field in that error, so a layout mismatch
        // fails here at bind time rather than as a later null.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operateModuleGrid = Utils.findRequiredViewAsType(source, R.id.operateModuleGrid, "field 'operateModuleGrid'", GridView.class);
        target.otherModuleGrid = Utils.findRequiredViewAsType(source, R.id.otherModuleGrid, "field 'otherModuleGrid'", GridView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", AppEmptyLayout.class);
        target.sortSymbolImg = Utils.findRequiredViewAsType(source, R.id.sortSymbolImg, "field 'sortSymbolImg'", ImageView.class);
        target.sortMarketImg = Utils.findRequiredViewAsType(source, R.id.sortMarketImg, "field 'sortMarketImg'", ImageView.class);
        target.sortHoldImg = Utils.findRequiredViewAsType(source, R.id.sortHoldImg, "field 'sortHoldImg'", ImageView.class);
        target.sortProfitImg = Utils.findRequiredViewAsType(source, R.id.sortProfitImg, "field 'sortProfitImg'", ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.dataSourcesTip = Utils.findRequiredViewAsType(source, R.id.dataSourcesTip, "field 'dataSourcesTip'", TextView.class);
        // One local is reused for the four buttons, and each is saved to its own field before its
        // listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.sortSymbolBn, "method 'onViewClicked'");
        sortSymbolBnView = view;
        // All four buttons call the same target.onViewClicked(v), which must tell them apart by
        // the view passed in; the debouncing listener ignores further clicks on debounced views
        // until a re-enable step queued on the main thread has run.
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
        view = Utils.findRequiredView(source, R.id.sortHoldBn, "method 'onViewClicked'");
        sortHoldBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sortProfitBn, "method 'onViewClicked'");
        sortProfitBnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is read once into a local so that the null check and all the clearing
        // below act on the same fragment.
        OrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means any later unbind call fails at the check above
        // instead of running twice.
        this.target = null;

        // Dropping every view reference lets the fragment outlive its view hierarchy without
        // holding on to it.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.operateModuleGrid = null;
        target.otherModuleGrid = null;
        target.recyclerview = null;
        target.mErrorLayout = null;
        target.sortSymbolImg = null;
        target.sortMarketImg = null;
        target.sortHoldImg = null;
        target.sortProfitImg = null;
        target.nestedScrollView = null;
        target.dataSourcesTip = null;

        // Listeners are removed before the views are forgotten, because each anonymous listener
        // captures the fragment and would keep it reachable from the view.
        sortSymbolBnView.setOnClickListener(null);
        sortSymbolBnView = null;
        sortMarketBnView.setOnClickListener(null);
        sortMarketBnView = null;
        sortHoldBnView.setOnClickListener(null);
        sortHoldBnView = null;
        sortProfitBnView.setOnClickListener(null);
        sortProfitBnView = null;
    }
}
