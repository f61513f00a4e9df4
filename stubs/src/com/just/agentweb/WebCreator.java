/*
 * Stand-in for com.just.agentweb (see AgentWeb): hands out the WebView that AgentWeb made.
 */
package com.just.agentweb;

import android.webkit.WebView;

/**
 * A class in the stub, where the library's WebCreator is an interface.
 */
public class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
