/*
 * Stand-in for com.just.agentweb (AgentWeb), which no registry here serves: a WebView put into a parent
 * layout with the app's clients, and an error view shown when the main page fails to load.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AgentWeb {

    private final WebCreator webCreator;

    /**
     * Built through this public constructor in the stub; the library builds AgentWeb through
     * AgentWeb.with(activity) and chained setters.
     */
    public AgentWeb(Activity activity, ViewGroup parent, View errorView,
                    WebViewClient webViewClient, WebChromeClient webChromeClient) {
        LollipopFixedWebView webView = new LollipopFixedWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        parent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            parent.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        webViewClient.errorView = errorView;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webCreator = new WebCreator(webView);
    }

    public AgentWeb go(String url) {
        webCreator.getWebView().loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public void destroy() {
        android.webkit.WebView webView = webCreator.getWebView();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
