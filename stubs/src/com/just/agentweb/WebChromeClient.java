/*
 * Stand-in for com.just.agentweb (see AgentWeb): the platform's WebChromeClient under AgentWeb's name.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
