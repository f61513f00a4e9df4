package com.solmevik.asiaLink.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class AppHttpRequestTest {

    private TradingBackend backend;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /** A trade at this price on the stand-in's exchange, which the back end then pushes as the symbol's last price. */
    public static void tradeOnTheExchange(String symbol, String price) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        new URL(base.replace("/api/", "/exchange/trade") + "?symbol=" + symbol + "&price=" + price).openStream().close();
    }

    /** Starts the back-end stand-in where the app's setting points. */
    public static TradingBackend startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.init(app);
        AppHttpClient.setHttpClient();
        int port = new URI(app.getString(R.string.api_base_url)).getPort();
        // other builds on this machine may hold the ports for a while
        for (int i = 0; ; i++) {
            try {
                return TradingBackend.start(port, port + 1, "stubs/backend/seed.json");
            } catch (BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void transportFailureReachesOnFailureAndOnFinish() throws Exception {
        backend.stop();
        AppHttpRequest.getSettingInfo(new OnResultListener<Object>() {
            @Override
            public void onSuccess(String response) {
                events.add("success");
            }

            @Override
            public void onFailure(String message) {
                events.add("failure");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, activity);
        AssetsActivityTest.await(() -> events.contains("finish"));
        backend = startBackend();

        assertEquals("[failure, finish]", events.toString());
    }

    @Test
    public void rawCallReachesOnSuccessWithTheBody() throws Exception {
        final String[] body = new String[1];
        AppHttpRequest.getSettingInfo(new OnResultListener<Object>() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, activity);
        AssetsActivityTest.await(() -> events.contains("finish"));

        JSONObject reply = new JSONObject(body[0]);
        assertEquals("1", reply.getString("ret"));
        assertTrue(reply.getJSONObject("data").getString("resetPasswordURL").startsWith("http://127.0.0.1:"));
    }
}
