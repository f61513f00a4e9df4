/*
 * Closes every listed screen by repeatedly finishing whatever AppManager reports on top.
 */
package com.solmevik.asiaLink.business.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmevik.asiaLink.AppManager;

/**
 * Receives the logout broadcast (action AppConfig.LOGUT_BROADCAST_ACTION) and closes every open
 * screen.
 */
public class LogoutBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppManager appManager = AppManager.getAppManager();
        Activity activity;
        // finishActivity removes the activity just read, so the stack shrinks by one each turn and
        // the loop ends once currentActivity returns null.
        while ((activity = appManager.currentActivity()) != null) {
            appManager.finishActivity(activity);
        }
    }
}
