/*
 * Holds one private SharedPreferences file named after the package, plus the application context
 * that PropertiesUtil and TDevice reach through context(). Every accessor reads these static
 * fields, so calling any of them before init throws NullPointerException.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences, kept across restarts. init(Context) runs first, at
 * application start.
 */
public class PreferenceUtil {

    private static Context context;
    private static SharedPreferences sp;

    public static void init(Context ctx) {
        // The application context lives as long as the process, so keeping it in a static field
        // does not hold on to an activity.
        context = ctx.getApplicationContext();
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The application context given to init, for the other utilities of this package.
     */
    static Context context() {
        return context;
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        sp.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
