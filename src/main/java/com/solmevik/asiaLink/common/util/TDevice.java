/*
 * Reads network and package facts through the application context held by PreferenceUtil, so init
 * must have run first. The keyboard methods use the context and window of the view or dialog they
 * are given instead.
 */
package com.solmevik.asiaLink.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Device facts (network, version, screen density) and the soft keyboard. Uses the context given
 * to PreferenceUtil.init.
 */
public class TDevice {

    public static float dpToPixel(int dp) {
        // Uses the system resources' density, so it needs no context; unlike DensityUtil, it
        // returns an unrounded float.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Whether the device has a connected network now.
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) PreferenceUtil.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when no network is active, and the next line treats that as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // isConnected reports that the link is up, not that any server can be reached.
        return info != null && info.isConnected();
    }

    /**
     * The installed version code of the package, or -1 when it is not installed.
     */
    public static int getVersionCode(String packageName) {
        try {
            // packageName can name any installed app, not only this one.
            return PreferenceUtil.context().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getVersionName() {
        Context context = PreferenceUtil.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns empty text for a missing package, where getVersionCode returns -1.
            return "";
        }
    }

    public static void hideSoftKeyboard(View view) {
        // A null view is ignored, because there is no window token to hide the keyboard from.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Makes the dialog open the soft keyboard when it is shown.
     */
    public static void showSoftKeyboard(Dialog dialog) {
        // STATE_VISIBLE asks the system to show the keyboard when this dialog's window takes input
        // focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
