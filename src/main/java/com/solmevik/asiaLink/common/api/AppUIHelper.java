package com.solmevik.asiaLink.common.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's screens for their callers.
 */
public class AppUIHelper {

    /**
     * After a forced logout: the login screen as the only screen left. Works from a service too,
     * as the screen starts in a new task.
     */
    public static void logoutActivity(Context context, Class<?> loginClass) {
        Intent intent = new Intent(context, loginClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
