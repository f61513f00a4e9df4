/*
 * Binds an OrderBookHisActivity's toolbar, list, empty-state layout, time labels, sort icons and
 * view-type spinner to its fields, and routes four sort buttons to its onViewClicked handler. It
 * offers two constructors: the single-argument one searches the activity's window decor view, and
 * the two-argument one searches any given root. Lookups and listener setup happen once, in the
 * constructor. unbind reverses them and can run only once.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

public class OrderBookHisActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as cleared.
     */
    private OrderBookHisActivity target;

    private View sortSymbolBnView;
    private View sortPriceBnView;
    private View sortQuantityBnView;
    private View sortStatusBnView;

    /**
     * Searches the window's whole decor view for every id, so the activity's content must already
     * be set when this is called, or the required lookups throw.
     */
    public OrderBookHisActivity_ViewBinding(OrderBookHisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderBookHisActivity_ViewBinding(final OrderBookHisActivity target, View source) {
        this.target = target;

        // A required lookup throws an error naming the quoted field when the id is missing or the
        // view's type does not match, so a layout that lacks any of these views fails immediately.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", AppEmptyLayout.class);
        target.beginTime = Utils.findRequiredViewAsType(source, R.id.beginTime, "field 'beginTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
        target.sortSymbolImg = Utils.findRequiredViewAsType(source, R.id.sortSymbolImg, "field 'sortSymbolImg'", ImageView.class);
        target.sortPriceImg = Utils.findRequiredViewAsType(source, R.id.sortPriceImg, "field 'sortPriceImg'", ImageView.class);
        target.sortQuantityImg = Utils.findRequiredViewAsType(source, R.id.sortQuantityImg, "field 'sortQuantityImg'", ImageView.class);
        target.sortStatusImg = Utils.findRequiredViewAsType(source, R.id.sortStatusImg, "field 'sortStatusImg'", ImageView.class);
        // The spinner is only bound here; its adapter and selection listener are not set by this
        // class.
        target.viewTypeSpinner = Utils.findRequiredViewAsType(source, R.id.viewTypeSpinner, "field 'viewTypeSpinner'", Spinner.class);
        // A single local is reused for each sort button, and each one is stored in its own field
        // so unbind can reach it later.
        View view;
        view = Utils.findRequiredView(source, R.id.sortSymbolBn, "method 'onViewClicked'");
        sortSymbolBnView = view;
        // Each sort button forwards to the one shared onViewClicked(v), which must branch on the
        // clicked view; the debouncing wrapper drops repeated clicks that arrive before the main
        // thread re-enables clicking.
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
        view = Utils.findRequiredView(source, R.id.sortQuantityBn, "method 'onViewClicked'");
        sortQuantityBnView = view;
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
        // The field is read into a local so that the guard and the clearing both use one
        // reference.
        OrderBookHisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before clearing makes a second unbind throw rather than repeat
        // the work.
        this.target = null;

        // Clearing the fields keeps the activity from holding views after the binding is released.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.errorLayout = null;
        target.beginTime = null;
        target.endTime = null;
        target.sortSymbolImg = null;
        target.sortPriceImg = null;
        target.sortQuantityImg = null;
        target.sortStatusImg = null;
        target.viewTypeSpinner = null;

        // Each listener is detached before the view reference is dropped, since the listener holds
        // the activity and would otherwise keep it reachable through the view.
        sortSymbolBnView.setOnClickListener(null);
        sortSymbolBnView = null;
        sortPriceBnView.setOnClickListener(null);
        sortPriceBnView = null;
        sortQuantityBnView.setOnClickListener(null);
        sortQuantityBnView = null;
        sortStatusBnView.setOnClickListener(null);
        sortStatusBnView = null;
    }
}
