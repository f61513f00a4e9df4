/*
 * Checks static helpers in DataHandle and DataFormatHandle. The first test saves a settings reply
 * into PreferenceUtil and reads each value back. The second covers the order-status rules for
 * cancel and change. The third checks that amount text which does not parse is shown as empty.
 * PreferenceUtil is initialised before each test because the settings helpers read and write
 * through it.
 */
package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHandleTest {

    @Before
    public void initPreferences() {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsReplyIsReadBackByLoginAndAccountScreens() throws Exception {
        // The reply mixes string, boolean and array values. The checks below show that "true" and
        // "1" both read back as true, a JSON false reads as false, and the array is kept as its
        // JSON text.
        DataHandle.saveSettingInfo(new JSONObject("{\"aosUrl\":\"http://h/aos\",\"loginServiceHour\":\"Service <b>09:00-18:00</b>\","
                + "\"SUPPORT_PER_CLICK\":\"true\",\"BANK_BALANCE_MODE\":\"1\","
                + "\"SHOW_MARKET_STATUS\":false,\"ACCOUNT_BALANCE_DISPLAY\":[{\"clientClass\":\"S\",\"displayfields\":\"totalAsset,cashBalance\"}]}"));

        // The bold tags are parsed out of the service-hour text, leaving plain text.
        assertEquals("Service 09:00-18:00", DataHandle.getLoginSystemTip().toString());
        assertEquals("http://h/aos", PreferenceUtil.getString("aosUrl", ""));
        assertTrue(PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false));
        assertTrue(PreferenceUtil.getBoolean("BANK_BALANCE_MODE", false));
        assertFalse(PreferenceUtil.getBoolean("SHOW_MARKET_STATUS", true));
        // MeFragment and AssetsActivity parse it back as a JSON array of display rows
        JSONArray display = new JSONArray(PreferenceUtil.getString("ACCOUNT_BALANCE_DISPLAY", ""));
        assertEquals("totalAsset,cashBalance", display.getJSONObject(0).getString("displayfields"));
    }

    @Test
    public void ordersCanBeCancelledOrChangedOnlyWhileWorking() {
        // These are parallel arrays: status i is checked against cancel[i] and change[i]. For
        // example, "5" and "8" can be cancelled but not changed, while "3", "4" and null allow
        // neither.
        String[] statuses = {"1", "2", "5", "8", "100", "3", "4", null};
        boolean[] cancel = {true, true, true, true, true, false, false, false};
        boolean[] change = {true, true, false, false, true, false, false, false};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals("cancel " + statuses[i], cancel[i], DataHandle.isCanCancel(statuses[i]));
            assertEquals("change " + statuses[i], change[i], DataHandle.isCanChange(statuses[i]));
        }
    }

    @Test
    public void amountTextThatDoesNotParseIsShownEmptyInsteadOfThrowing() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // All three setters write to one view, which must end empty. The String overload below
        // returns empty text for the same input.
        DataFormatHandle.setAmountValueDisplay(view, "--", 2, true);
        DataFormatHandle.setAmountPLDisplay(view, "--", 2, true);
        DataFormatHandle.setAssetPLDisplay(view, "--", 2, true);
        assertEquals("", view.getText().toString());
        assertEquals("", DataFormatHandle.setAmountValueDisplay("--", "HKD", true));
    }
}
