/*
 * Robolectric test of how HeartbeatService handles a session that was ended by a login on another
 * device. logIn runs AppHttpRequest.loginNew for demo0 and waits for onFinish. Only with keep set
 * does it save the returned user data into AppContext, so the second login leaves the first
 * session saved. The test then sends one heartbeat with the service's own callback and checks
 * three things: the logout, the restart of LoginActivity with a cleared task, and that the service
 * is stopped.
 */
package com.solmevik.asiaLink.business.login.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatServiceTest {

    private void logIn(final boolean keep) throws Exception {
        // loginNew is asynchronous, so onFinish records an event and await polls for it.
        final List<String> events = new ArrayList<>();
        AppHttpRequest.loginNew(new OnResultListener<LoginInfoVo>() {
            @Override
            public void onSuccess(LoginInfoVo vo) {
                if (keep) {
                    AppContext.getInstance().saveUserInfo(vo.getData());
                }
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, Robolectric.setupActivity(Activity.class), "demo0", "Passw0rd", "", "");
        AssetsActivityTest.await(() -> events.contains("finish"));
    }

    @Test
    public void sessionOverReplyLogsOutToTheLoginScreen() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            // The service is only created, not started, so no poll of its own runs; the test sends
            // the heartbeat itself.
            HeartbeatService service = Robolectric.buildService(HeartbeatService.class).create().get();
            logIn(true);
            assertTrue(AppContext.getInstance().isLogin());
            // the same account logs in on another device: the back end ends this device's session
            logIn(false);

            // what the service's poll sends every 50 s
            AppHttpRequest.heartbeat(service.callback, service);
            AssetsActivityTest.await(() -> !AppContext.getInstance().isLogin());

            assertFalse(AppContext.getInstance().isLogin());
            Intent login = shadowOf(service).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK drops the screens of the ended session beneath the login
            // screen.
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            // and the polling ends with the service
            assertEquals(HeartbeatService.class.getName(),
                    shadowOf(service.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            // The back end is stopped here even when an assert fails, because this class has no
            // @After.
            backend.stop();
        }
    }
}
