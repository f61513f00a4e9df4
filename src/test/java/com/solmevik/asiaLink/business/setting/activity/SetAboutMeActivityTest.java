/*
 * Drives the about-me settings screen against a local backend that is started in each test and
 * stopped in a finally block, so a failed assertion never leaves it running. It checks three
 * things in turn: the version label, that the version button's check against the server ends in
 * the tip toast, and that each legal row starts the settings web page screen with its own settings
 * key and page type.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class SetAboutMeActivityTest {

    @Test
    public void showsTheVersionAnswersTheVersionCheckAndOpensTheLegalPages() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            SetAboutMeActivity activity = Robolectric.buildActivity(SetAboutMeActivity.class).setup().get();
            assertEquals("Version 1.1.15.1", ((TextView) activity.findViewById(R.id.versionInfo)).getText().toString());

            // the stand-in's latest version is the manifest's own
            activity.findViewById(R.id.versionBn).performClick();
            // The version check is answered off the main thread, so the toast is polled for rather
            // than read right after the click.
            AssetsActivityTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.me_version_tip), ShadowToast.getTextOfLatestToast());

            // rows and keys are parallel arrays. Row i must start the page with keys[i] and type i
            // + 2, so privacyBn carries type 2 and marketDisclaimerBn type 5, and reordering one
            // array without the other breaks the match.
            int[] rows = {R.id.privacyBn, R.id.disclaimerBn, R.id.contactBn, R.id.marketDisclaimerBn};
            String[] keys = {"privacyURL", "disclosureURL", "contactUsURL", "disclaimerURL"};
            for (int i = 0; i < rows.length; i++) {
                activity.findViewById(rows[i]).performClick();
                // lets ButterKnife's click debouncing, static across tests, take the next click
                ShadowLooper.idleMainLooper();
                // getNextStartedActivity removes the intent it returns, so each pass of the loop
                // sees only the page its own click opened.
                Intent page = shadowOf(activity).getNextStartedActivity();
                assertEquals(SetWebViewActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(keys[i], page.getStringExtra("webViewUrl"));
                assertEquals(i + 2, page.getIntExtra("type", 0));
            }
        } finally {
            backend.stop();
        }
    }
}
