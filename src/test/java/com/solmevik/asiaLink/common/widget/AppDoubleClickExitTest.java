package com.solmevik.asiaLink.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.solmevik.asiaLink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppDoubleClickExitTest {

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDoubleClickExit exit = new AppDoubleClickExit(activity);

        assertTrue(exit.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());

        // too late: this press only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        exit.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        exit.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }
}
