package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class UpdataHandleTest {

    @Test
    public void aboutTellsThatTheInstalledVersionIsCurrent() throws Exception {
        // The stand-in's latest version is 112, the manifest's versionCode
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new UpdataHandle().startAppUpdata(activity, true);
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }
}
