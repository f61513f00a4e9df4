/*
 * Covers the change-password screen in two parts. Local validation runs with no server and is read
 * from the latest dialog. A full change runs against the local backend. Validation stops at the
 * first field that fails and sends nothing. A good change finishes the screen with the new
 * password in its result, and afterwards only the new password logs in.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class SetModifyPassActivityTest {

    @Test
    public void showsTheServersPasswordRuleAndStopsAtTheFirstMissingField() throws Exception {
        // PreferenceUtil has to be initialised before saveSettingInfo can store anything, because
        // this test builds no backend or login that would do it first.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        // The JSON text holds an escaped backslash followed by n, two characters that the screen
        // must turn into a real line break, as the assertion below expects.
        DataHandle.saveSettingInfo(new JSONObject("{\"changePasswordRule\":\"8-16 letters\\\\nand digits\"}"));
        SetModifyPassActivity activity = Robolectric.buildActivity(SetModifyPassActivity.class).setup().get();

        TextView tip = activity.findViewById(R.id.tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("8-16 letters\nand digits", tip.getText().toString());

        ((EditText) activity.findViewById(R.id.oldPassword)).setText("old");
        activity.findViewById(R.id.nextBn).performClick();
        // Runs queued main-thread work so the validation dialog exists before it is read.
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.me_enter_new_pass), message.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds a fresh screen for each call, so no text or dialog carries over between cases. It
     * then fills the three fields and presses next, and idling the main looper lets the resulting
     * dialog or request start before the caller checks.
     */
    private static SetModifyPassActivity enter(String old, String newPass, String confirm) {
        SetModifyPassActivity activity = Robolectric.buildActivity(SetModifyPassActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) activity.findViewById(R.id.newPassword)).setText(newPass);
        ((EditText) activity.findViewById(R.id.confirmPassword)).setText(confirm);
        activity.findViewById(R.id.nextBn).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void anEmptyFieldOrTwoDifferentNewPasswordsShowTheirTipAndSendNothing() {
        // Each case breaks one rule: an old password that is a single space (which must count as
        // empty), an empty confirmation, and a confirmation one character longer than the new
        // password. tips[i] is the message expected for case i.
        String[][] cases = {{" ", "Abcd1234", "Abcd1234"}, {"Passw0rd", "Abcd1234", ""}, {"Passw0rd", "Abcd1234", "Abcd12345"}};
        int[] tips = {R.string.me_enter_old_pass, R.string.me_enter_new_pass_again, R.string.me_password_two_tip};
        for (int i = 0; i < cases.length; i++) {
            SetModifyPassActivity activity = enter(cases[i][0], cases[i][1], cases[i][2]);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(activity.getString(tips[i]), message.getText().toString());
        }
        // a request would have shown the wait dialog
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void aGoodChangeReplacesThePasswordOnTheServer() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            WebActivityTest.login("demo0", "Passw0rd");
            SetModifyPassActivity activity = enter("Passw0rd", "Newpass99", "Newpass99");
            // The screen finishing is the sign that the server accepted the change.
            AssetsActivityTest.await(() -> activity.isFinishing());

            assertEquals(2, shadowOf(activity).getResultCode());
            assertEquals("Newpass99", shadowOf(activity).getResultIntent().getStringExtra("password"));
            assertEquals(activity.getString(R.string.me_pass_modify_success_tip), ShadowToast.getTextOfLatestToast());
            // Logging in again returns "0" with the old password and "1" with the new one, which
            // proves the password changed on the server and not just on the screen.
            assertEquals("0", WebActivityTest.login("demo0", "Passw0rd"));
            assertEquals("1", WebActivityTest.login("demo0", "Newpass99"));
        } finally {
            backend.stop();
        }
    }
}
