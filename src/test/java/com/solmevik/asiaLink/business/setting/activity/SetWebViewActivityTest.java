/*
 * Starts the local backend before each test and stops it after, then opens the settings web page
 * screen with a settings key and a page type, the way the about-me rows do. It checks the URL that
 * gets loaded, the toolbar title chosen for the type, and that the web view client keeps a PDF
 * link out of the web view and starts the viewer screen instead.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.HTDetailActivity;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class SetWebViewActivityTest {

    private TradingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHttpRequestTest.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadsTheSettingsPageOfItsKeyInTheAppLanguageAndHandsPdfLinksToTheViewer() throws Exception {
        // The language has to be set before the screen is built, because the page URL's lang
        // parameter follows it: "en" is sent as lang=en-US.
        AppContext.getInstance().setLangCode("en");
        Intent intent = new Intent(AppContext.getInstance(), SetWebViewActivity.class)
                .putExtra("webViewUrl", "privacyURL").putExtra("type", 2);
        SetWebViewActivity activity = Robolectric.buildActivity(SetWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        AssetsActivityTest.await(() -> shadow.getLastLoadedUrl() != null);

        String web = activity.getString(R.string.api_base_url).replace("/api/", "/web/");
        assertEquals(web + "privacy.html?lang=en-US", shadow.getLastLoadedUrl());
        assertEquals(activity.getString(R.string.me_privacy), ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // A true return from shouldOverrideUrlLoading means the web view does not load the PDF
        // itself. The next started activity must then be the viewer.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, WebActivityTest.link(web + "prospectus.pdf")));
        assertEquals(HTDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
