/*
 * Exercises the settings screen for a logged-in demo account. Each test starts the local backend,
 * logs in, and builds the screen, and the backend is stopped afterwards. Settings that use a
 * picker are driven end to end: the option screen the row starts is run for real, its result is
 * handed back, and then the shared app state the choice changed is checked (colours, date format,
 * and language after a restart). Logout is checked both locally and on the server, whose heartbeat
 * is polled until it rejects the old authorization.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.IndexActivityTest;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.frame.activity.AppSimpleOptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private TradingBackend backend;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        WebActivityTest.login("demo0", "Passw0rd");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps a row and lets ButterKnife's click debouncing take the next tap. */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a setting's row and picks the option at position in the picker it opens. */
    private void choose(int row, int position) {
        tap(row);
        // The picker is built from the exact intent the row started for a result, so it shows the
        // options the settings screen asked for.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        AppSimpleOptionActivity picker = Robolectric.buildActivity(AppSimpleOptionActivity.class, request).setup().get();
        ListView options = picker.findViewById(R.id.listview);
        // Clicking the item makes the picker set its result code and intent. receiveResult then
        // delivers them to the settings screen as if the picker had returned.
        options.performItemClick(null, position, position);
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndEachRowOpensItsScreen() {
        assertEquals("Chan Tai Man", text(R.id.loginName));
        // demo0 logs in without a second factor, so no device of it is trusted
        assertEquals(View.GONE, activity.findViewById(R.id.trustedDevicesBn).getVisibility());
        int[] rows = {R.id.meInfoBn, R.id.photoMess, R.id.modifyLoginPassBn, R.id.aboutmeBn, R.id.trustedDevicesBn};
        Class<?>[] screens = {SetInfoActivity.class, SetInfoActivity.class, SetModifyPassActivity.class,
                SetAboutMeActivity.class, TrustedDeviceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theOtherColourSwapsRiseAndFall() {
        int green = activity.getColor(R.color.vaule_green);
        int red = activity.getColor(R.color.vaule_red);
        // Before any choice, rises show green. Option 1 swaps the colours, so rises become red and
        // falls green.
        assertEquals(green, AppContext.getInstance().getRiseColor());
        choose(R.id.defDisplayColorBn, 1);
        assertEquals(activity.getResources().getStringArray(R.array.set_color_arrays)[1], text(R.id.defDisplayColor));
        assertEquals(red, AppContext.getInstance().getRiseColor());
        assertEquals(green, AppContext.getInstance().getFallColor());
    }

    @Test
    public void aDateFormatChangesHowDatesShow() {
        choose(R.id.dateformatBn, 1);
        assertEquals("dd/MM/yyyy", text(R.id.dateformat));
        // Once option 1 is chosen, DataHandle reorders a year-first timestamp into the day-first
        // pattern and keeps the time part unchanged.
        assertEquals("15/12/2026 09:30:00", DataHandle.getDateFormatMess("2026-12-15 09:30:00", 1, 0));
    }

    @Test
    public void aLanguageRelabelsTheRestartedScreensAndOutlastsARestart() {
        // Option 1 switches the app to the language whose tab and trade-screen labels are searched
        // for below. Option 2 later brings back the English labels.
        choose(R.id.langCodeBn, 1);
        // a new start of the app reads the language back from the stored settings
        AppContext.getInstance().initSettingMess();
        // A language choice restarts into the main screen, and restarted() builds it from the
        // intent that was started.
        IndexActivity index = restarted();
        View tabs = index.findViewById(R.id.bottom_navigation_bar);
        assertTrue(shows(tabs, "交易") && shows(tabs, "我的"));
        // The trade tab's labels are only checked after tapping it, because they are not on the
        // first tab.
        IndexActivityTest.tap(index, R.string.main_trade);
        assertTrue(shows(index.getWindow().getDecorView(), "盈虧"));

        choose(R.id.langCodeBn, 2);
        assertTrue(shows(restarted().findViewById(R.id.bottom_navigation_bar), "Trade"));
    }

    /** The main screen as the restart after a language choice builds it. */
    private IndexActivity restarted() {
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), restart.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, restart).setup().get();
    }

    /**
     * findViewsWithText collects every view under root whose text contains the string, ignoring
     * case, so any single match counts as shown.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndReturnsToLogin() throws Exception {
        // The authorization is captured before logout so the server can later be asked about the
        // session that logout ended.
        String authorization = PropertiesUtil.get("user.authorization");
        tap(R.id.logoutBn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        // The server may end the session after the app has moved on. So the heartbeat is retried
        // every 20 ms while the reply still reports ret 1, up to 250 times (about five seconds).
        // The last reply must carry error code 11, and it is shown as the failure message when it
        // does not.
        String reply = heartbeat(authorization);
        for (int i = 0; i < 250 && reply.contains("\"ret\":\"1\""); i++) {
            Thread.sleep(20);
            reply = heartbeat(authorization);
        }
        assertTrue(reply, reply.contains("\"errorCode\":\"11\""));
    }

    private String heartbeat(String authorization) throws Exception {
        // Calls the server directly, not through the app's client, so the reply reflects only how
        // the server treats that authorization header. getInputStream throws on an HTTP error
        // status, which fails the test.
        HttpURLConnection call = (HttpURLConnection) new URL(activity.getString(R.string.api_base_url) + "heartbeat").openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("authorization", authorization);
        try (InputStream in = call.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
