/*
 * One static switch decides whether d and i write anything; e ignores it.
 */
package com.solmevik.asiaLink.common.util;

import android.util.Log;

/**
 * The app's log. Debug and info lines are written only in debug mode; errors always.
 */
public class TLog {

    /**
     * Starts true, so debug lines are written until setIsDebug(false) is called.
     */
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null msg into the text "null", since Log does not accept a
            // null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
