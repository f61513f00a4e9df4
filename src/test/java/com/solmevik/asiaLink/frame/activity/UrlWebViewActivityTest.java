package com.solmevik.asiaLink.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmevik.asiaLink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlWebViewActivityTest {

    @Test
    public void showsTheGivenPageUnderItsTitle() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url).replace("/api/", "/web/disclaimer.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Disclaimer");
        UrlWebViewActivity activity = Robolectric.buildActivity(UrlWebViewActivity.class, intent).setup().get();

        assertEquals("Disclaimer", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
