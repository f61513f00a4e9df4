/*
 * Logs a demo account in against the local backend, opens the personal info screen, and checks the
 * account fields it fills from the server's reply along with the toolbar title taken from a string
 * resource.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class SetInfoActivityTest {

    /**
     * Returns a view's text as a plain String so that assertEquals compares content rather than
     * CharSequence identity.
     */
    private static String text(SetInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountInfoOfTheLoggedInUser() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            WebActivityTest.login("demo0", "Passw0rd");
            SetInfoActivity activity = Robolectric.buildActivity(SetInfoActivity.class).setup().get();
            // The login code showing up is the signal that the server reply has been bound, and
            // the other fields are only read after it.
            AssetsActivityTest.await(() -> "C00010".equals(text(activity, R.id.loginCode)));

            assertEquals("Chan Tai Man", text(activity, R.id.nickname));
            assertEquals(activity.getString(R.string.set_personal_info), text(activity, R.id.toolbarTitle));
            assertEquals("asiaLink Android", text(activity, R.id.lastLoginApp));
            // The expected margin label for this account is entry 0 of the resource array, so
            // reordering that array changes what this test expects.
            assertEquals(activity.getResources().getStringArray(R.array.set_margin_type_arrays)[0], text(activity, R.id.marginType));
            // The login time depends on when the test runs, so only its shape is checked: ten
            // digits, slashes or dashes, then a space and hh:mm:ss.
            assertTrue(text(activity, R.id.lastLoginTime).matches("[0-9/-]{10} \\d\\d:\\d\\d:\\d\\d"));
        } finally {
            backend.stop();
        }
    }
}
