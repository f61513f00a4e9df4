/*
 * Robolectric tests of LoginActivity against the local trading back end at BASE, which is started
 * fresh before each test. setUp waits until the activity's systemTip is non-empty, so the back
 * end's settings have arrived before any click. Tests type into the activity's fields and click,
 * then follow the started intents with AssetsActivityTest.started to build each next screen.
 * agreeToDisclaimer is the shared ending of every successful path. tearDown stops the back end,
 * closes any socket a login opened and drains the main looper.
 */
package com.solmevik.asiaLink.business.login.activity;

import static com.solmevik.asiaLink.business.me.activity.AssetsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.TrustedDeviceHandle;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.service.HeartbeatService;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.WebActivity;
import com.solmevik.asiaLink.business.setting.activity.SetModifyPassActivity;
import com.solmevik.asiaLink.business.setting.activity.SetWebViewActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Address of the back end started in setUp; expected URLs below are built on it.
     */
    private static final String BASE = "http://127.0.0.1:18901";
    private TradingBackend backend;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The settings reply also decides which links show, so tests must not click before it
        // arrives.
        await(() -> activity.systemTip.length() > 0);
    }

    @After
    public void tearDown() {
        backend.stop();
        // AppContext.getSocket is a static accessor, so a connection a login opened is closed here
        // rather than being left for the next test.
        if (AppContext.getSocket() != null) {
            AppContext.getSocket().close();
        }
        // lets ButterKnife's click debouncing, static across tests, take clicks again
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the text of the newest dialog's standard message view; this fails if no such dialog
     * has been shown.
     */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * A plain HTTP GET of a back end page such as /outbox, read whole as UTF-8.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(BASE + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Only types and clicks; callers wait themselves with await or idleMainLooper, because the
     * reply arrives asynchronously.
     */
    private void logIn(String account, String password) throws Exception {
        activity.etUsername.setText(account);
        activity.etPassword.setText(password);
        activity.btnLogin.performClick();
    }

    /** The disclaimer the login opened: it shows the back end's page; agreeing opens the main screen. */
    private Intent agreeToDisclaimer() throws Exception {
        // A login that succeeds opens the disclaimer first, and the session already counts as
        // logged in before the user agrees.
        Intent disclaimer = AssetsActivityTest.started(activity, DisclaimerActivity.class);
        assertTrue(AppContext.getInstance().isLogin());
        DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // The disclaimer page is loaded from the back end with the English language code.
        assertEquals(BASE + "/web/disclaimer.html?lang=en-US", shadowOf(page).getLastLoadedUrl());
        screen.findViewById(R.id.agreeBn).performClick();
        return AssetsActivityTest.started(screen, IndexActivity.class);
    }

    @Test
    public void emptyFieldsOrSpacesShowTheirTipAndSendNothing() throws Exception {
        // Each row holds an account, a password and the expected message: an empty account, an
        // empty password, then a space in each field.
        String[][] cases = {{"", "Passw0rd", "Please enter your account"}, {"demo0", "", "Please enter your password"},
                {"de mo0", "Passw0rd", "Spaces are not allowed"}, {"demo0", "Pass w0rd", "Spaces are not allowed"}};
        for (String[] c : cases) {
            logIn(c[0], c[1]);
            ShadowLooper.idleMainLooper();
            assertEquals(c[2], dialogMessage());
            // handleLogin turns the button off only when it sends
            assertTrue(activity.btnLogin.isEnabled());
        }
    }

    @Test
    public void wrongPasswordShowsTheBackEndsErrorAndStays() throws Exception {
        logIn("demo0", "wrong");
        // The button comes back on when the request finishes, so it serves as the signal that the
        // reply has been handled.
        await(() -> activity.btnLogin.isEnabled());

        assertEquals("Incorrect account or password", dialogMessage());
        assertFalse(AppContext.getInstance().isLogin());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noSecondFactorSetsUpTheSessionThenDisclaimerThenMain() throws Exception {
        // The extra is put on the activity's own intent and initData runs again so it is read. The
        // assert below shows that position 3 is carried through to the main screen's intent.
        activity.getIntent().putExtra("currentPosition", 3);
        activity.initData();
        logIn("demo0", "Passw0rd");

        Intent main = agreeToDisclaimer();
        assertEquals(3, main.getIntExtra("currentPosition", 0));
        assertEquals("C00010", AppContext.getInstance().getAccountId());
        assertNotNull(AppContext.getSocket());
        // After the login a HeartbeatService start is recorded, with its "flags" extra checked
        // below.
        Intent heartbeat = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(HeartbeatService.class.getName(), heartbeat.getComponent().getClassName());
        assertEquals("3", heartbeat.getStringExtra("flags"));
    }

    @Test
    public void smsCodeFromTheOutboxLogsIn() throws Exception {
        logIn("demo3", "Passw0rd");
        // demo3 needs a second factor: the code row appears and the tip names SMS.
        await(() -> activity.showCode.getVisibility() == View.VISIBLE);
        assertTrue(activity.tokenTypeTip.getText().toString().contains("SMS"));

        // /outbox lists the messages the back end has sent; the group takes the six digits after
        // "(demo3): code ".
        Matcher code = Pattern.compile("\\(demo3\\): code (\\d{6})").matcher(get("/outbox"));
        assertTrue(code.find());
        activity.etCode.setText(code.group(1));
        // The remember-device box is visible once a code is typed; ticking it leads to the token
        // checked after the login.
        assertEquals(View.VISIBLE, activity.checkbox.getVisibility());
        activity.checkbox.setChecked(true);
        ShadowLooper.idleMainLooper();
        activity.btnValidate.performClick();

        agreeToDisclaimer();
        // remembered: the next login from this device skips the code
        assertFalse(TrustedDeviceHandle.getAccountToken("demo3").isEmpty());
    }

    @Test
    public void forgotPasswordOpeningAnAccountAndTheHiddenInfoOpenTheirScreens() throws Exception {
        // both links come with the back end's settings
        assertEquals(View.VISIBLE, activity.forgetPassBn.getVisibility());
        assertEquals(View.VISIBLE, activity.aosBn.getVisibility());
        // Forgot password passes the settings key "resetPasswordURL" to SetWebViewActivity rather
        // than a full URL.
        activity.forgetPassBn.performClick();
        ShadowLooper.idleMainLooper();
        Intent forgot = AssetsActivityTest.started(activity, SetWebViewActivity.class);
        assertEquals("resetPasswordURL", forgot.getStringExtra("webViewUrl"));

        activity.aosBn.performClick();
        ShadowLooper.idleMainLooper();
        Intent open = AssetsActivityTest.started(activity, WebActivity.class);
        // Account opening passes a full URL under BASE to WebActivity.
        assertEquals(BASE + "/web/account-opening.html", open.getStringExtra("url"));

        // Five taps on the version text open OtherInfoActivity.
        for (int i = 0; i < 5; i++) {
            activity.versionView.performClick();
        }
        assertEquals(OtherInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheDisclaimerLogsOut() throws Exception {
        logIn("demo0", "Passw0rd");
        Intent disclaimer = AssetsActivityTest.started(activity, DisclaimerActivity.class);
        DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
        // Disagreeing finishes the disclaimer. Because the two activities are built separately,
        // the test hands its cancelled result back to the login screen itself.
        screen.findViewById(R.id.disagreeBn).performClick();
        assertTrue(screen.isFinishing());

        shadowOf(activity).receiveResult(disclaimer, Activity.RESULT_CANCELED, null);
        // A cancelled result ends the session and brings the login button back.
        assertFalse(AppContext.getInstance().isLogin());
        assertEquals(View.VISIBLE, activity.btnLogin.getVisibility());
        // a next login that asks for a code can validate it
        assertTrue(activity.btnValidate.isEnabled());
    }

    @Test
    public void pinCharactersTypedInPositionOrderGoInTheServersOrder() throws Exception {
        logIn("demo1", "Passw0rd");
        // Waits until the newest dialog is the PIN dialog, recognised by its pinTip view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pinTip) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the dialog asks in ascending position order; the server asked in its own (random) order
        TextView tip = dialog.findViewById(R.id.pinTip);
        // The tip names three 1-based positions. For positions 2, 5 and 9 the loop below takes
        // index 1, 4 and 8 of "2468013579", typing "407".
        Matcher pos = Pattern.compile("(\\d+), (\\d+), (\\d+)").matcher(tip.getText());
        assertTrue(pos.find());
        String pin = "2468013579";
        String typed = "";
        for (int i = 1; i <= 3; i++) {
            typed += pin.charAt(Integer.parseInt(pos.group(i)) - 1);
        }
        ((EditText) dialog.findViewById(R.id.pinText)).setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        agreeToDisclaimer();
    }

    @Test
    public void approvalPollAsksAgainOn503AndShowsCode80WithoutResettingTheForm() throws Exception {
        logIn("demo5", "Passw0rd");
        await(() -> activity.showCode.getVisibility() == View.VISIBLE);

        // Feeds statusCallback, by hand, a reply with errorCode 80, as the approval poll would.
        // The message is shown and the code row stays visible.
        activity.statusCallback.onSuccess(new Gson().fromJson(
                "{\"ret\":\"0\",\"errorCode\":\"80\",\"errorMsg\":\"Incorrect verification code\"}", LoginInfoVo.class));
        assertEquals("Incorrect verification code", dialogMessage());
        assertEquals(View.VISIBLE, activity.showCode.getVisibility());

        // the stand-in answers 503 after two seconds of waiting; only a new poll sees the approval
        Thread.sleep(2500);
        // After the wait, idling lets the activity handle the poll's reply and send its next poll.
        ShadowLooper.idleMainLooper();
        // Approving demo5's login on the back end is what the next poll sees, which leads to the
        // disclaimer.
        assertTrue(get("/keyapp/approve?loginCode=demo5").contains("Login approved"));
        agreeToDisclaimer();
    }

    @Test
    public void error12LeadsToChangingThePasswordAndLogsInWithTheNewOne() throws Exception {
        logIn("demo6", "Expired1");
        // An error 12 reply re-enables the button and shows a confirm dialog with api_error_12.
        await(() -> activity.btnLogin.isEnabled());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.api_error_12), dialogMessage());
        // Confirming opens SetModifyPassActivity with the account passed as "loginCode".
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent change = AssetsActivityTest.started(activity, SetModifyPassActivity.class);
        assertEquals("demo6", change.getStringExtra("loginCode"));
        SetModifyPassActivity screen = Robolectric.buildActivity(SetModifyPassActivity.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.oldPassword)).setText("Expired1");
        ((EditText) screen.findViewById(R.id.newPassword)).setText("Renewed22");
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText("Renewed22");
        screen.findViewById(R.id.nextBn).performClick();
        await(screen::isFinishing);

        // The change screen's own result code and intent are handed back, so the login screen
        // continues from them.
        shadowOf(activity).receiveResult(change, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        agreeToDisclaimer();
    }

    @Test
    public void languageSwitchRelabelsTheScreenAndClosingRestoresIt() throws Exception {
        // Picking tc relabels the open screen at once; the button and hint below are read without
        // recreating the activity.
        activity.findViewById(R.id.langTc).performClick();
        assertEquals("tc", AppContext.getInstance().getLangCode());
        assertEquals("登入", activity.btnLogin.getText().toString());
        assertEquals("密碼", activity.etPassword.getHint().toString());

        // Closing restores "en" and finishes the activity, so resources read afterwards are
        // English again.
        activity.findViewById(R.id.closeBn).performClick();
        assertEquals("en", AppContext.getInstance().getLangCode());
        assertEquals("Log in", activity.getString(R.string.login_btn));
        assertTrue(activity.isFinishing());
    }
}
