/*
 * Opens the contact screen against a local backend and checks that its web view loads the contact
 * page under the web root. The web root is the API base URL with its /api/ segment replaced by
 * /web/. The backend is stopped in finally whether or not the check passes.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class SetContactActivityTest {

    @Test
    public void loadsTheContactPageTheServerNames() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            SetContactActivity activity = Robolectric.buildActivity(SetContactActivity.class).setup().get();
            ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
            // The URL is only loaded after the server's answer arrives, so the test waits for a
            // first load instead of reading it straight after setup.
            AssetsActivityTest.await(() -> web.getLastLoadedUrl() != null);
            String base = activity.getString(R.string.api_base_url).replace("/api/", "/web/");
            assertEquals(base + "contact-us.html", web.getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }
}
