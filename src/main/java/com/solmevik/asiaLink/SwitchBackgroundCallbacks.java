/*
 * Registered as application lifecycle callbacks, it changes a static counter on every activity
 * start and stop and ignores the other events. The heartbeat start and stop calls are public
 * methods that these callbacks never invoke, so another caller decides when the heartbeat runs.
 */
package com.solmevik.asiaLink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.solmevik.asiaLink.business.login.service.HeartbeatService;

/**
 * Follows the app's screens: AppContext.mFinalCount counts the started ones, so it is 0 while the
 * app is in the background. Starts and stops HeartbeatService, which keeps the login session alive.
 */
public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private final AppContext appContext;

    public SwitchBackgroundCallbacks(AppContext appContext) {
        this.appContext = appContext;
    }

    public void startHeartbeatEvent() {
        HeartbeatService.getConnet(appContext);
    }

    public void stopHeartbeatEvent() {
        HeartbeatService.stop(appContext);
        // stop only cancels an alarm; the polling ends when the service is destroyed
        appContext.stopService(new Intent(appContext, HeartbeatService.class));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Android starts the next activity before it stops the one being replaced, so the count
        // stays above 0 while switching screens and drops to 0 only when the last visible one
        // stops.
        AppContext.mFinalCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppContext.mFinalCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
