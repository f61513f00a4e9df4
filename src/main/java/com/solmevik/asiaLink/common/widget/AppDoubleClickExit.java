/*
 * The first Back press stores its time and shows a toast. A second press within the interval
 * finishes the activity. Other keys return false, so the activity handles them.
 */
package com.solmevik.asiaLink.common.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.ToastUtil;

/**
 * Back twice within EXIT_INTERVAL leaves the app; the first press only tells the user so.
 */
public class AppDoubleClickExit {
    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;
    /**
     * Starting below zero keeps the first press from counting as a second one: at uptime 500, 500
     * minus -2000 is 2500, which is not under 2000.
     */
    private long lastPressTime = -EXIT_INTERVAL;

    public AppDoubleClickExit(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastPressTime < EXIT_INTERVAL) {
            activity.finish();
        } else {
            lastPressTime = now;
            ToastUtil.showToast(activity, R.string.app_exit_tip);
        }
        return true;
    }
}
