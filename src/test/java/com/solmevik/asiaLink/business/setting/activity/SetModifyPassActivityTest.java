package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// AppContext joins the build with the login screens; until then a plain Application hosts the test
@Config(application = android.app.Application.class)
public class SetModifyPassActivityTest {

    @Test
    public void showsTheServersPasswordRuleAndStopsAtTheFirstMissingField() throws Exception {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        DataHandle.saveSettingInfo(new JSONObject("{\"changePasswordRule\":\"8-16 letters\\\\nand digits\"}"));
        SetModifyPassActivity activity = Robolectric.buildActivity(SetModifyPassActivity.class).setup().get();

        TextView tip = activity.findViewById(R.id.tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("8-16 letters\nand digits", tip.getText().toString());

        ((EditText) activity.findViewById(R.id.oldPassword)).setText("old");
        activity.findViewById(R.id.nextBn).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Enter a new password", message.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
