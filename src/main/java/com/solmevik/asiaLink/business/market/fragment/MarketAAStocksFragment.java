/*
 * Shows a quote page inside a WebView, requested with POST. onCreate takes the url argument and,
 * when it is non-empty, appends a Lang parameter for the app language. It then keeps the address
 * with only its first query parameter and moves every later parameter, URL-encoded, into a POST
 * body. onCreateView sets up the WebView and posts that body, while an error layout over the page
 * shows loading, error or nothing, driven by the progress and error callbacks. Each
 * MarketQuoteEventBean on the bus reloads the page.
 */
package com.solmevik.asiaLink.business.market.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.market.bean.MarketQuoteEventBean;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketAAStocksFragment extends AppFragment {
    protected static final String TAG = "MarketAAStocksFragment";
    @BindView(R.id.webView)
    LollipopFixedWebView mWebview;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;

    private View view;
    private WebSettings mWebSettings;
    /**
     * Set when a page starts loading and cleared on a load error; progress callbacks touch the
     * error layout only while it is true, so a later progress report cannot hide a shown error
     * until the next page starts.
     */
    private boolean isHadShow = false;
    private String url;
    private String param = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so refresh events reach the page. The matching unregister is in
        // onDestroyView, and onCreateView registers again for a view made again.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields "", which skips the language step but still reaches the split
            // below.
            url = bundle.getString("url", "");
            TLog.i(TAG, "middlewave_AAStocks_url=" + url);
            if (!TextUtils.isEmpty(url)) {
                String lang = "";
                // Codes other than tc, sc and en leave lang empty, giving a trailing "&Lang=".
                switch (AppContext.getInstance().getLangCode()) {
                    case "tc":
                        lang = "CHI";
                        break;
                    case "sc":
                        lang = "CHN";
                        break;
                    case "en":
                        lang = "ENG";
                        break;
                }
                url = url + "&Lang=" + lang;
            }
            try {
                // 拆分出首个查询参数之前的地址，其余参数编码后作为POST数据
                String[] totalStr = url.split("\\?");
                if (totalStr != null && totalStr.length > 1) {
                    String[] urlTotalStr = totalStr[1].split("\\&", 2);
                    url = totalStr[0] + "?" + urlTotalStr[0];
                    String[] paramTotalStr = urlTotalStr[1].split("\\&");
                    param = "";
                    for (String s : paramTotalStr) {
                        String[] paramStr = s.split("=", 2);
                        // The limit of 2 keeps an empty value, as in "Lang=", and any '=' inside a
                        // value. Values are URL-encoded as UTF-8; names are kept as they are.
                        param += paramStr[0] + "=" + URLEncoder.encode(paramStr[1], "UTF-8") + "&";
                    }
                    // Drops the single '&' that follows the last pair.
                    if (param != null && !param.isEmpty()) {
                        param = param.substring(0, param.length() - 1);
                    }
                    TLog.i(TAG, "AAStocks_url=" + url);
                    TLog.i(TAG, "AAStocks_param=" + param);
                }
            } catch (Exception e) {
                // Any failure above, such as a parameter with no '=', is only logged: url keeps
                // its shortened form and param keeps the pairs built before it, trailing '&'
                // included.
                if(e.getMessage()!=null){
                    TLog.e(TAG,e.getMessage());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.etnet_web_view, container, false);
        ButterKnife.bind(this, view);
        // A view made again for the same fragment registers again, as onDestroyView unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Settings and clients are installed before postUrl below, so the first load already
        // follows them.
        initWebViewMess();
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebview.reload();
            }
        });
        // The encoded parameters go in the request body, not the query string; a url without
        // them posts an empty body.
        mWebview.postUrl(url, param.getBytes());
        return view;
    }

    private void initWebViewMess() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //设置无缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        //设置数据库模式可用
        mWebSettings.setDatabaseEnabled(true);
        // 支持缩放(适配到当前屏幕)
        mWebSettings.setBuiltInZoomControls(true);
        // 设置是否支持变焦
        mWebSettings.setSupportZoom(true);
        // 隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        //设置是否以概览模式加载页面
        mWebSettings.setLoadWithOverviewMode(true);
        // Never loads http content into an https page.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isHadShow) {
                    if (!isAdded()) return;
                    // Progress below 100 shows the loading state, and exactly 100 hides the layout
                    // to reveal the page.
                    if (newProgress < 100) {
                        errorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                    } else if (newProgress == 100) {
                        errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                    }
                }
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回true 拦截后的url不会加载
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isHadShow = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // isAdded guards against callbacks that arrive after the fragment has left its
                // activity.
                if (isAdded()) {
                    errorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
                    isHadShow = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mWebview != null) {
            // destroy comes after the bus unregister, so no reload event can reach the destroyed
            // WebView.
            mWebview.destroy();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(MarketQuoteEventBean event) {
        // Reloads whatever page is showing; the annotation delivers events on the main thread.
        if (mWebview != null) {
            mWebview.reload();
        }
    }
}
