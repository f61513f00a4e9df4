package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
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
public class TrustedDeviceHandleTest {

    private final List<String> events = new ArrayList<>();
    private final LoginInfoVo[] reply = new LoginInfoVo[1];

    private final OnResultListener<LoginInfoVo> listener = new OnResultListener<LoginInfoVo>() {
        @Override
        public void onSuccess(LoginInfoVo vo) {
            reply[0] = vo;
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };

    private LoginUserBean await() throws InterruptedException {
        AppHttpRequestTest.awaitFinish(events);
        events.clear();
        return reply[0].getData();
    }

    @Test
    public void rememberedDeviceLogsInWithoutTheSecondFactor() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // demo4 answers a token code; the login asks to remember this device
            AppHttpRequest.loginNew(listener, activity, "demo4", "Passw0rd", "", "");
            LoginUserBean user = await();
            assertEquals("4", user.getTokenType());
            user.setPassword("Passw0rd");
            user.setTokenCode("135790");
            AppHttpRequest.loginAuth2FANew(listener, activity, user, true);
            user = await();
            // as LoginActivity.handleLoginSuccess keeps it
            TrustedDeviceHandle.saveAccountToken(user.getLoginCode(), user.getDeviceToken());

            AppHttpRequest.loginNew(listener, activity, "demo4", "Passw0rd", "", "");
            assertEquals("0", await().getTokenType());
        } finally {
            backend.stop();
        }
    }
}
