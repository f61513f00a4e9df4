/*
 * Shows the contact page inside an in-app WebView. onCreate sets up the toolbar, resets the app's
 * resource locale from the stored language code, relabels the content views, configures the
 * WebView and then requests the settings info. Only when that reply arrives is a URL loaded; it
 * comes from the contactUsURL field and is made absolute against the logged-in user's API base
 * when needed. While pages load a wait dialog is shown, SSL errors go to DataHandle, the back key
 * walks the web history first, and the WebView is destroyed with the activity.
 */
package com.solmevik.asiaLink.business.setting.activity;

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
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.lang.LangViewUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 联系我们
 *
 */
public class SetContactActivity extends AppActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    LollipopFixedWebView mWebview;

    protected static final String TAG = SetContactActivity.class.getSimpleName();

    private WebSettings mWebSettings;// web配置信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_web_view);
        ButterKnife.bind(this);

        // Refetches the toolbar by the same id ButterKnife has just bound.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The launching intent is handed back as the data.
                setResult(RESULT_CANCELED,getIntent());
                finish();
            }
        });

        // Codes map sc to simplified Chinese, tc to traditional Chinese, and anything else,
        // including an unset code, to English. This runs before the title text below is read from
        // resources, so the title comes out in the chosen language.
        if("sc".equals(AppContext.getInstance().getLangCode()))
            switchLanguage(Locale.SIMPLIFIED_CHINESE);
        else if ("tc".equals(AppContext.getInstance().getLangCode()))
            switchLanguage(Locale.TRADITIONAL_CHINESE); //重置语言
        else
            switchLanguage(Locale.ENGLISH);

        LangViewUtil.updateViewLanguage(findViewById(android.R.id.content));
        toolbarTitle.setText(R.string.me_contact);

        initWebViewMess();
        AppHttpRequest.getSettingInfo(settingInfoCallback,this);
    }

    /**
     * Changes the locale on the configuration returned by getResources and pushes it back with the
     * current display metrics, so later lookups through these Resources use the new language.
     */
    public void switchLanguage(Locale locale){
        Configuration configuration = getResources().getConfiguration();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }

    /***
     * 初始化web配置信息
     * 在程序中有被调用
     */
    private void initWebViewMess() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//设置webview支持javascript脚本
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//如果有超链接，那么就调用原网页的地址，这样就可以使显示的网页在同一个窗口中了，也就是在自己webview中
                return true;
            }

        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

        });
        // The wait dialog is shown at each page start and hidden when that page finishes, so every
        // followed link or redirect shows it again.
        mWebview.setWebViewClient(new android.webkit.WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
                // DataHandle decides how the certificate error is handled; the default
                // WebViewClient behaviour, which cancels the load, runs only when it returns true.
                if (DataHandle.doWebviewSsl(view, handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }

        });
    }

    /**
     * ret defaults to "0", so a reply without it counts as a failure and is only logged. A
     * contactUsURL not starting with http is treated as a path: "/contact.html" becomes the user's
     * API base followed by "/contact.html", and an empty value loads the base alone. Malformed
     * JSON, a missing data object or a null login user throws, is logged, and nothing is loaded.
     */
    protected OnResultListener settingInfoCallback = new OnResultListener<Object>() {
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String ret = jsonObject.optString("ret", "0");
                String errCode = jsonObject.optString("errorCode", "");
                String errMsg = jsonObject.optString("errorMsg", "");
                if (ret.equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String contactUrl = data.optString("contactUsURL", "");
                    if(!contactUrl.startsWith("http"))
                        contactUrl=AppContext.getInstance().getLoginUser().getOapiUrl()+contactUrl;
                    mWebview.loadUrl(contactUrl);
                } else
                    TLog.e(TAG, errCode + "," + errMsg);
            } catch (Exception e) {
                if(e.getMessage()!=null){
                    TLog.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String failMsg) {
            TLog.e(TAG, failMsg);
        }
    };

    /**
     * Back first steps through the WebView's history: after following two links it takes two
     * presses to return to the contact page before normal back handling closes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying frees the WebView's native resources once the screen is gone.
        if (mWebview != null)
            mWebview.destroy();
    }
}
