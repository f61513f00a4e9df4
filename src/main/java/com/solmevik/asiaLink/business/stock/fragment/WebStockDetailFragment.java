/*
 * Shows the AMS quote page inside the main screen's first tab, starting at the product last stored
 * by ProductCollectUtils. onCreateView builds the WebView with the AndroidJs bridge, loads the
 * address, hooks the menu button to QuoteMenuPopWindow and registers for EventBus; onDestroyView
 * undoes both. The handlers act only while the fragment is resumed. doMenuEvent reads the stored
 * product again at each tap.
 */
package com.solmevik.asiaLink.business.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.ProductCollectUtils;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.activity.AndroidJs;
import com.solmevik.asiaLink.business.stock.QuoteMenuPopWindow;
import com.solmevik.asiaLink.business.stock.bean.CopyPriceEvent;
import com.solmevik.asiaLink.business.stock.bean.FullScreenEvent;
import com.solmevik.asiaLink.business.stock.bean.GoBackEvent;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab 0 in AMS mode: the AMS quote page (address in the AMSPrice setting) of the symbol last
 * viewed there, talking back through AndroidJs; the menu (QuoteMenuPopWindow) buys, sells or
 * changes orders for that symbol.
 */
public class WebStockDetailFragment extends AppFragment {

    private WebView mWebview;
    private QuoteMenuPopWindow menuPopWindow;
    /**
     * Source of the last viewed product, read when the page loads and again on every menu choice.
     */
    private ProductCollectUtils collectUtils = new ProductCollectUtils();

    public static WebStockDetailFragment newInstance() {
        return new WebStockDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_stock_detail_fragment, container, false);
        mWebview = view.findViewById(R.id.webView);
        menuPopWindow = new QuoteMenuPopWindow(getActivity(), this);
        view.findViewById(R.id.menuBn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopWindow.showPopupWindow(v);
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.addJavascriptInterface(new AndroidJs(getActivity()), "AndroidJs");
        mWebview.setWebViewClient(new WebViewClient());
        ProductBean his = collectUtils.getProductHis();
        // With no stored product the bare AMSPrice address loads; otherwise "?symbol=" and its
        // code are appended.
        mWebview.loadUrl(PreferenceUtil.getString(AppConfig.AMSPrice, "") + (his == null ? "" : "?symbol=" + his.getSymbolCode()));
        // Registering here pairs with the unregister in onDestroyView, so the view's lifetime
        // bounds the subscriptions.
        EventBus.getDefault().register(this);
        return view;
    }

    /** The page's messages (AndroidJs) act only while this tab is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBackEvent(GoBackEvent event) {
        // A step of "1" goes one page back. Unlike the activity, nothing closes when no history
        // remains.
        if (isResumed()) {
            mWebview.goBackOrForward(-Integer.parseInt(event.getStep()));
        }
    }

    /** Hides the toolbar and the main screen's tabs, or shows them again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScreenEvent(FullScreenEvent event) {
        if (isResumed()) {
            View toolbar = getView().findViewById(R.id.toolbar);
            toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // The bottom bar takes the toolbar's new visibility, so the two stay in step. This
            // needs the host activity to contain bottom_navigation_bar.
            getActivity().findViewById(R.id.bottom_navigation_bar).setVisibility(toolbar.getVisibility());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyPriceEvent(CopyPriceEvent event) {
        if (isResumed()) {
            // Same rule as the activity: the fourth argument is false only for "sell" in any
            // letter case.
            AppUIHelper.startStockCopyActivity(getActivity(), event.getSymbol(), event.getExchange(), !"sell".equalsIgnoreCase(event.getType()), event.getPrice());
        }
    }

    /**
     * A row of R.array.order_operate_arrays: 0 buy, 1 sell, 2 change or cancel an order, for the
     * symbol the page last showed; each needs login.
     */
    public void doMenuEvent(int index) {
        // Every row, index 2 included, needs login first.
        if (!AppContext.getInstance().isLogin()) {
            AppUIHelper.startLoginActivity(getActivity(), 0);
            return;
        }
        ProductBean his = collectUtils.getProductHis();
        // Index 2 needs no product, while 0 and every other index need one, so with none stored
        // those taps do nothing. For example, index 1 with a stored product opens the sell screen
        // for its symbol and exchange.
        if (index == 2) {
            AppUIHelper.starOrderBookOpActivity(getActivity());
        } else if (his != null && index == 0) {
            AppUIHelper.startStockBuyActivity(getActivity(), his.getSymbolCode(), his.getExchangeCode());
        } else if (his != null) {
            AppUIHelper.startStockSellActivity(getActivity(), his.getSymbolCode(), his.getExchangeCode());
        }
    }

    @Override
    public void refreshData() {
        // Reloads the current page; it does not read the stored product again.
        mWebview.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The WebView is destroyed with the view, and a new one is made if onCreateView runs
        // again.
        mWebview.destroy();
    }
}
