/*
 * Creates an AgentWeb container inside parent for activity, passing the error view and both
 * clients, and starts loading url before the container is returned.
 */
package com.solmevik.asiaLink.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * 创建网页容器
 */
public class AgentWebMgr {

    public static AgentWeb newAgentWeb(Activity activity, String url, LinearLayout parent, View errorView,
                                       WebViewClient webViewClient, WebChromeClient webChromeClient) {
        // The caller keeps the object returned by go(url) and uses it to drive the page
        // afterwards.
        return new AgentWeb(activity, parent, errorView, webViewClient, webChromeClient).go(url);
    }
}
