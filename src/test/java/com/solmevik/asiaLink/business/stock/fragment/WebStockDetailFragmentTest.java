package com.solmevik.asiaLink.business.stock.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.order.activity.AndroidJs;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebStockDetailFragmentTest {

    @Test
    public void amsTabShowsTheSymbolThePageChangedToAndItsMenuAsksForLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String amsUrl = activity.getString(R.string.api_base_url).replace("/api/", "/web/ams/quote.html");
        PreferenceUtil.commitString(AppConfig.AMSPrice, amsUrl);
        new AndroidJs(activity).TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"change-symbol\",\"symbol\":\"00005\",\"exchange\":\"SEHK\"}}");

        WebStockDetailFragment fragment = WebStockDetailFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.getView().findViewById(R.id.webView);
        assertEquals(amsUrl + "?symbol=00005", shadowOf(webView).getLastLoadedUrl());

        // the menu's rows (buy, sell, change/cancel) need login
        fragment.doMenuEvent(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
