/*
 * Shows a quote page in a WebView loaded with a plain GET. onCreate appends a Lang parameter for
 * the app language to a non-empty url argument. onCreateView then sets up the WebView, its error
 * layout and its load callbacks before loading that url. The error layout follows progress only
 * once a page has started and shows the error state on a load failure; a tap on it, or any
 * MarketQuoteEventBean on the bus, reloads the page. readString is a static helper that turns a
 * stream into one string.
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
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketQuoteFragment extends AppFragment {
    protected static final String TAG = "MarketQuoteFragment";
    @BindView(R.id.webView)
    LollipopFixedWebView mWebview;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;

    private View view;
    private WebSettings mWebSettings;
    /**
     * True from a page start until a load error; while false, progress callbacks leave the error
     * layout alone, so a shown error stays up.
     */
    private boolean isHadShow = false;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists; refresh events that arrive before onCreateView find
        // mWebview null and are ignored.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing url becomes "", which skips the language step and leaves loadUrl an empty
            // address.
            url = bundle.getString("url", "");
            if (!TextUtils.isEmpty(url)) {
                String lang = "";
                // Lower-case codes here, unlike the upper-case ones in MarketAAStocksFragment; an
                // unmatched code leaves "&Lang=".
                switch (AppContext.getInstance().getLangCode()) {
                    case "en":
                        lang = "eng";
                        break;
                    case "sc":
                        lang = "chn";
                        break;
                    case "tc":
                        lang = "chi";
                        break;
                }
                url = url + "&Lang=" + lang;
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
        // Settings and clients are installed before loadUrl, so the first load already follows
        // them.
        initWebViewMess();
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebview.reload();
            }
        });
        // Loaded with GET; the full url, Lang included, stays in the query string.
        mWebview.loadUrl(url);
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
                    // over the page.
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
                // Skipped once the fragment is no longer added; isHadShow is then left as it was.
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
        // Matches the register call in onCreate, or in onCreateView for a view made again.
        EventBus.getDefault().unregister(this);
        if (mWebview != null) {
            // destroy comes after unregister, so no reload event reaches the destroyed WebView.
            mWebview.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(MarketQuoteEventBean event) {
        if (mWebview != null) {
            // Reloads the current page, which after a navigation may differ from url.
            mWebview.reload();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text, or null when reading fails; the stream is closed
     * either way. readLine strips line breaks, so "a\nb" comes back as "ab".
     */
    public static String readString(InputStream stream) {
        StringBuilder st = new StringBuilder();
        try {
            BufferedReader bf = new
                    BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String s;
            while ((s = bf.readLine()) != null) {
                st.append(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // A failure while closing is printed and ignored, so a completed read still
                // returns its text.
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return st.toString();
    }
}
