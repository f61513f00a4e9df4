/*
 * Shows a settings web page in a WebView. The intent names a key; the app fetches the settings
 * info, looks the key up in its data object, and loads the resulting page with a lang query that
 * matches the app language. The intent's type picks the toolbar title, and the app language is
 * forced onto the resources before that title is set. Links ending in PDF open in
 * HTDetailActivity, the back key walks the page history first, and the WebView is destroyed with
 * the activity.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.order.activity.HTDetailActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.lang.LangViewUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.Locale;

import org.json.JSONObject;

public class SetWebViewActivity extends AppActivity {

    protected static final String TAG = SetWebViewActivity.class.getSimpleName();

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    LollipopFixedWebView mWebview;

    private WebSettings mWebSettings;
    /**
     * Name of the entry to read from the settings data, taken from the "webViewUrl" extra.
     */
    private String urlKey;
    /**
     * Title selector from the "type" extra, 1 to 5; 0, the default, and any other value keep the
     * layout's title.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_web_view);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        });

        // Maps the app language codes "sc" and "tc" to the Chinese locales and anything else to
        // English. This must run before the title strings are read below, so that they come out in
        // that language.
        if ("sc".equals(AppContext.getInstance().getLangCode())) {
            switchLanguage(Locale.SIMPLIFIED_CHINESE);
        } else if ("tc".equals(AppContext.getInstance().getLangCode())) {
            switchLanguage(Locale.TRADITIONAL_CHINESE);
        } else {
            switchLanguage(Locale.ENGLISH);
        }
        // The layout was inflated before the locale switch, so its views are updated to the new
        // language here.
        LangViewUtil.updateViewLanguage(findViewById(android.R.id.content));

        urlKey = getIntent().getStringExtra("webViewUrl");
        type = getIntent().getIntExtra("type", 0);

        if (1 == type) {
            // Both ASCII and full-width question marks are stripped from the forgot-password
            // string so it can serve as a title.
            toolbarTitle.setText(this.getString(R.string.forget_pass).replaceAll("\\?", "").replaceAll("\\？", ""));
        } else if (2 == type) {
            toolbarTitle.setText(R.string.me_privacy);
        } else if (3 == type) {
            toolbarTitle.setText(R.string.me_risk_disclosure);
        } else if (4 == type) {
            toolbarTitle.setText(R.string.me_contact);
        } else if (5 == type) {
            toolbarTitle.setText(R.string.login_disclaimer);
        }

        initWebViewMess();
        // The WebView is configured first, so the page that the callback loads gets the clients
        // and settings set above.
        AppHttpRequest.getSettingInfo(settingInfoCallback, this);
    }

    /**
     * Sets the locale on the resources configuration in place and pushes it back with the current
     * display metrics.
     */
    public void switchLanguage(Locale locale) {
        Configuration configuration = getResources().getConfiguration();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }

    private void initWebViewMess() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On the older API path, every link is loaded in this same WebView rather than
                // handed to an outside app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The check ignores case on the URL's ending, so "report.pdf" and "REPORT.PDF"
                // both go to HTDetailActivity under the "pdfUrl" extra and are not loaded here.
                if (url.toUpperCase().endsWith("PDF")) {
                    Intent intent= new Intent(SetWebViewActivity.this, HTDetailActivity.class);
                    intent.putExtra("pdfUrl", url);
                    startActivity(intent);
                    return true;
                }
                // Other links fall to the default, which lets this WebView load them itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page load, including loads after link taps, opens the wait dialog;
                // onPageFinished closes it.
                showWaitDialog(R.string.load_loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideWaitDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideInitWaitDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, and it is reached only when
                // DataHandle.doWebviewSsl returns true.
                if (DataHandle.doWebviewSsl(view,handler,error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });
    }

    protected OnResultListener settingInfoCallback = new OnResultListener<Object>() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // A missing ret reads as "0", so a reply without it takes the error branch and is
                // only logged.
                String ret = jsonObj.optString("ret", "0");
                String errorCode = jsonObj.optString("errorCode", "");
                String errorMsg = jsonObj.optString("errorMsg", "");
                if (ret.equals("1")) {
                    // getJSONObject throws when data is absent, and the catch below then logs the
                    // message.
                    JSONObject data = jsonObj.getJSONObject("data");
                    // urlKey is a key into "data", not an address. An absent key yields "" and
                    // nothing is loaded.
                    String pageUrl = data.optString(urlKey, "");
                    if (pageUrl != null && !pageUrl.isEmpty()) {
                        // Relative paths are prefixed with the login user's oapi URL, and the
                        // "http" test also matches "https" addresses. For example, "/help/privacy"
                        // becomes that base URL followed by "/help/privacy".
                        if (!pageUrl.startsWith("http")) {
                            pageUrl = AppContext.getInstance().getLoginUser().getOapiUrl() + pageUrl;
                        }

                        // Stays empty for any code other than sc, tc or en, which gives a bare
                        // "?lang=" parameter.
                        String langCode = "";
                        switch (AppContext.getInstance().getLangCode()){
                            case "sc":
                                langCode = "zh-CN";
                                break;
                            case "tc":
                                langCode = "zh-HK";
                                break;
                            case "en":
                                langCode = "en-US";
                                break;
                        }
                        mWebview.loadUrl(pageUrl + "?lang=" + langCode);
                    }
                } else {
                    TLog.e(TAG, errorCode + "," + errorMsg);
                }
            } catch (Exception e) {
                // Exceptions that have no message are dropped without a log line.
                if (e.getMessage() != null) {
                    TLog.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String failMsg) {
            TLog.e(TAG, failMsg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and leaves the screen only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            mWebview.destroy();
        }
    }
}
