package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.stock.activity.WebStockDetailActivity;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidJsTest {

    @Test
    public void pushViewOpensTheWebQuoteOfItsSymbol() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String amsUrl = activity.getString(R.string.api_base_url).replace("/api/", "/web/ams/quote.html");
        PreferenceUtil.commitString(AppConfig.AMSPrice, amsUrl);

        new AndroidJs(activity).TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"push-view\",\"symbol\":\"00005\"}}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebStockDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("00005", intent.getStringExtra("url"));

        // that screen loads the AMS page of the symbol and lets it call the bridge
        WebView webView = Robolectric.buildActivity(WebStockDetailActivity.class, intent).setup().get().findViewById(R.id.webView);
        assertEquals(amsUrl + "?symbol=00005", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("AndroidJs"));
    }
}
