/*
 * Drives the launcher path with real activities: the guide pages, login as demo0, the disclaimer,
 * and the main screen on its market tab. Robolectric does not start the activities an intent
 * names, so each step takes the intent the previous screen started (through
 * AssetsActivityTest.started) and builds the next activity from it. A PNG of each screen reached
 * is written through savePicture. The finally block stops the back end and closes the socket the
 * login opened, so later tests begin with no live connection.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.solmevik.asiaLink.business.login.activity.DisclaimerActivity;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.market.fragment.MarketFragment;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import backend.TradingBackend;

/**
 * The app as a new user starts it from the launcher, against the back-end stand-in: guide, login
 * (demo0), disclaimer, main screen. Saves a picture of each screen it reaches: the guide to the file
 * in -Dscreen (default target/app_start.png), the others beside it (app_start_login.png...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest {

    /**
     * Draws the window's decor view into an ARGB_8888 bitmap of the same size and writes it as a
     * full-quality PNG. The view must already be laid out, because createBitmap throws on a zero
     * width or height.
     */
    private static void savePicture(Activity activity, String name) throws Exception {
        String file = System.getProperty("screen", "target/app_start.png");
        // The regex matches an optional ".png" at the end of the path. For example,
        // "target/app_start.png" with the name "login" becomes "target/app_start_login.png", and
        // "shots/a" becomes "shots/a_login.png". An empty name keeps the path unchanged.
        file = name.isEmpty() ? file : file.replaceFirst("(\\.png)?$", "_" + name + ".png");
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void guideLoginDisclaimerThenTheMainScreenWithTheMarketTab() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launch activity is looked up from the package manager, so the test follows
            // whichever activity the manifest marks as the launcher.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity guide = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Runs the work posted to the main looper so the guide is in its settled state before
            // the picture is taken.
            ShadowLooper.idleMainLooper();
            savePicture(guide, "");

            View next = guide.findViewById(R.id.guideTo);
            View enter = guide.findViewById(R.id.guideIn);
            // Three taps on the next button reach the fourth page, and the enter button must stay
            // hidden on every page before that one.
            for (int i = 0; i < 3; i++) {
                assertEquals(View.GONE, enter.getVisibility());
                next.performClick();
            }
            assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getCurrentItem());
            assertEquals(View.GONE, next.getVisibility());
            enter.performClick();

            // Takes the LoginActivity intent the guide started. The guide must also be finishing,
            // so the user cannot go back to it.
            Intent login = AssetsActivityTest.started(guide, LoginActivity.class);
            assertTrue(guide.isFinishing());
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_login).getVisibility());
            savePicture(screen, "login");

            ((EditText) screen.findViewById(R.id.et_username)).setText("demo0");
            ((EditText) screen.findViewById(R.id.et_password)).setText("Passw0rd");
            // The login request goes to the back end started above. Its success is seen only
            // through the disclaimer intent that follows.
            screen.findViewById(R.id.btn_login).performClick();
            Intent disclaimer = AssetsActivityTest.started(screen, DisclaimerActivity.class);
            Activity agree = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
            savePicture(agree, "disclaimer");
            agree.findViewById(R.id.agreeBn).performClick();

            Intent main = AssetsActivityTest.started(agree, IndexActivity.class);
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class, main).setup().get();
            // The market tab fills in asynchronously, so the test polls until it is the shown
            // fragment instead of checking once.
            AssetsActivityTest.await(() -> IndexActivityTest.shown(index) instanceof MarketFragment);
            ShadowLooper.idleMainLooper();
            savePicture(index, "main");
        } finally {
            // The cleanup runs even when an assertion fails, so no back end or socket is left over
            // for the next test.
            backend.stop();
            if (AppContext.getSocket() != null) {
                AppContext.getSocket().close();
            }
        }
    }

    @Test
    public void laterStartsSkipTheGuideToLogin() throws Exception {
        // With the first-start flag cleared, AppStart goes straight to login without the guide and
        // finishes itself.
        AppContext.setFristStart(false);
        Activity guide = Robolectric.buildActivity(AppStart.class).setup().get();
        AssetsActivityTest.started(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }
}
