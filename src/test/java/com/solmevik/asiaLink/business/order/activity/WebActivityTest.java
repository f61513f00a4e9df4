/*
 * Checks the web screen against a TradingBackend. setUp starts the back end and logs demo0 in
 * through the same request and session storage the login screen uses. The test then opens
 * WebActivity on the user's EIPO address and checks the language suffix and the authorization
 * header on the load. It fetches that page itself to find a PDF link, then hands the link to the
 * WebView's client as a tap; this must open HTDetailActivity with that link. login and link are
 * public so other tests can reuse them.
 */
package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private TradingBackend backend;

    /** Logs in on the stand-in and keeps the session as the login screen does; the reply's ret. */
    public static String login(String loginCode, String password) throws InterruptedException {
        final List<String> events = new ArrayList<>();
        final LoginInfoVo[] reply = new LoginInfoVo[1];
        // A bare, set-up activity fills the activity argument that loginNew takes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHttpRequest.loginNew(new OnResultListener<LoginInfoVo>() {
            @Override
            public void onSuccess(LoginInfoVo vo) {
                reply[0] = vo;
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, activity, loginCode, password, "127.0.0.1", "");
        // Blocks until onFinish has run. If onSuccess never ran, reply[0] stays null and the check
        // below throws a NullPointerException.
        AssetsActivityTest.await(() -> events.contains("finish"));
        // Only a ret of "1" stores VendorMode and the user data. Any other ret is just returned,
        // and the saved user is left as it was.
        if ("1".equals(reply[0].getRet())) {
            PreferenceUtil.commitString("VendorMode", reply[0].getData().getVendorMode());
            AppContext.getInstance().saveUserInfo(reply[0].getData());
        }
        return reply[0].getRet();
    }

    /** A tap on a link to url, as the WebView hands it to its client. */
    public static WebResourceRequest link(final String url) {
        // Reports itself as a main-frame GET made with a gesture, with no redirect and no headers,
        // which is the shape of a plain tap on a link.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        // Every test starts logged in as demo0, so AppContext holds the user whose EIPO URL and
        // authorization are read below.
        login("demo0", "Passw0rd");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eipoPageLoadsWithTheSessionHeaderAndItsPdfLinkOpensTheViewer() throws Exception {
        LoginUserBean user = AppContext.getInstance().getLoginUser();
        // With language en, WebActivity appends &lang=en-US to the URL, as asserted below.
        AppContext.getInstance().setLangCode("en");
        Intent intent = new Intent(AppContext.getInstance(), WebActivity.class)
                .putExtra("url", user.getEipoUrl()).putExtra("title", "EIPO");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // The id names a LinearLayout, and the WebView is read as its first child.
        WebView webView = (WebView) ((LinearLayout) activity.findViewById(R.id.webView)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(user.getEipoUrl() + "&lang=en-US", shadow.getLastLoadedUrl());
        // The session's authorization goes as an extra header on the load, not in the URL.
        assertEquals(user.getAuthorization(), shadow.getLastAdditionalHttpHeaders().get("authorization"));

        String page;
        // Robolectric's WebView loads nothing, so the test fetches the page from the back end
        // itself to get a real link.
        try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches the first href that ends in .pdf. Group 1 is the address without its quotes.
        Matcher pdf = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(page);
        assertTrue(pdf.find());
        // true means the client handled the link itself instead of letting the WebView navigate.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link(pdf.group(1))));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTDetailActivity.class.getName(), next.getComponent().getClassName());
        // The link reaches HTDetailActivity unchanged, in the pdfUrl extra.
        assertEquals(pdf.group(1), next.getStringExtra("pdfUrl"));
    }
}
