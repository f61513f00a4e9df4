/*
 * Shows a web page inside an AgentWeb view, taking the page title and base URL from the launching
 * intent. onCreate appends a language parameter that matches the app's language code. It sends the
 * first request with the logged-in user's authorization header and shows a wait dialog, which the
 * page-finished or error callbacks dismiss. The WebViewClient built in initWebViewMess sends links
 * ending in PDF to HTDetailActivity and shows a network error layout on load failure. Tapping that
 * layout or the refresh menu item reloads the page.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.common.util.AgentWebMgr;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends AppActivity {
    protected static final String TAG = "WebActivity";
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    LinearLayout layWebView;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;

    /**
     * Besides labelling the toolbar, mTitle decides which query separator onCreate uses.
     */
    private String mTitle;
    private String mUrl;
    /**
     * Null until onCreate builds it; the error layout listener and the refresh menu item
     * dereference it when they run.
     */
    private AgentWeb mWebview;
    private View errorAgentPage;
    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eipo_web_view);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(mTitle);
        // Registered before mWebview exists, which works because mWebview is only read when the
        // user taps the error layout.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog(R.string.load_loading);
                mWebview.getWebCreator().getWebView().reload();
            }
        });
        showWaitDialog(R.string.load_loading);
        mUrl = getIntent().getStringExtra("url");
        // Must run before AgentWebMgr.newAgentWeb, which receives the two clients; otherwise both
        // arguments would be null.
        initWebViewMess();
        Map<String, String> headers = new HashMap<>();
        headers.put("authorization", AppContext.getInstance().getLoginUser().getAuthorization());
        // The parameter is appended with & unless the title equals the open-account string, which
        // uses ?. For example, mUrl a?b=1 with language code sc gives a?b=1&lang=zh-CN. A code
        // other than tc, sc or en matches no case and leaves the value empty: a?b=1&lang=.
        String urlNew = mUrl + "&lang=";
        if (getString(R.string.open_account).equals(mTitle)) {
            urlNew = mUrl + "?lang=";
        }
        switch (AppContext.getInstance().getLangCode()) {
            case "tc":
                urlNew = urlNew + "zh-HK";
                break;
            case "sc":
                urlNew = urlNew + "zh-CN";
                break;
            case "en":
                urlNew = urlNew + "en-US";
                break;
        }
        errorAgentPage = View.inflate(WebActivity.this, R.layout.webview_error_page, null);
        mWebview = AgentWebMgr.newAgentWeb(this, urlNew, layWebView, errorAgentPage, webViewClient, chromeClient);
        // The authorization header is passed only with this initial loadUrl call.
        mWebview.getWebCreator().getWebView().loadUrl(urlNew, headers);
        CookieSyncManager.createInstance(mWebview.getWebCreator().getWebView().getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    private void initWebViewMess() {
        chromeClient = new WebChromeClient();
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.toUpperCase().endsWith("PDF")) {
                    Intent intent = new Intent(WebActivity.this, HTDetailActivity.class);
                    intent.putExtra("pdfUrl", url);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isFinishing guard avoids touching the dialog and layout once the activity is
                // closing. Hiding the error layout here is what clears an earlier error after a
                // successful reload.
                if (!isFinishing()) {
                    hideWaitDialog();
                    errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the network error layout, whose click listener from onCreate retries with
                // reload.
                if (!isFinishing()) {
                    errorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
                    hideWaitDialog();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest");
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (DataHandle.doWebviewSsl(view, handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        };
    }

    @OnClick({R.id.closeBn})
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebview is still null if onCreate never reached newAgentWeb, hence the check.
        if (mWebview != null) {
            mWebview.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the value onOptionsItemSelected matches to trigger a reload.
        menu.add(0, 0, 0, R.string.refresh).setIcon(R.mipmap.pc_navbar_gpxq_sx).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                showWaitDialog(R.string.load_loading);
                mWebview.getWebCreator().getWebView().reload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
