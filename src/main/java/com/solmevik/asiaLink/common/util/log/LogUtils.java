/*
 * Sends debug lines to Logcat; a null message is logged as "null".
 */
package com.solmevik.asiaLink.common.util.log;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
