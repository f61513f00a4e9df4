/*
 * Shows resId as a short toast over activity; calls must come from the main thread, since a toast
 * needs a Looper.
 */
package com.solmevik.asiaLink.common.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short toasts of string resources.
 */
public class ToastUtil {

    public static void showToast(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
