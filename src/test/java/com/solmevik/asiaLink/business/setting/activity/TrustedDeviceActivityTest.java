/*
 * Two tests of the trusted device list. The first logs a token-protected demo account in through
 * the app's two-step login, asking the server to remember this device. It then stores the user and
 * checks that the trusted device screen lists exactly that device with its location and browser.
 * The second binds two devices in turn to one adapter row and checks that the second, whose OS
 * text is blank, leaves behind no browser or OS from the first.
 */
package com.solmevik.asiaLink.business.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.setting.adapter.TrustedDeviceAdapter;
import com.solmevik.asiaLink.business.setting.bean.TrustedDeviceBean;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class TrustedDeviceActivityTest {

    private final List<String> events = new ArrayList<>();
    /**
     * A one-slot array, so the anonymous listener can store the latest successful reply into a
     * final field.
     */
    private final LoginInfoVo[] reply = new LoginInfoVo[1];
    /**
     * Shared by both login calls: onSuccess keeps the reply, and onFinish marks the call as done
     * for the waits below.
     */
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

    @Test
    public void listsTheDevicesTheAccountRemembered() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            // demo4 logs in with its token code and asks to remember this device
            Activity login = Robolectric.buildActivity(Activity.class).setup().get();
            // The location's middle part is empty, and the list shows it with that part dropped.
            AppHttpRequest.loginNew(listener, login, "demo4", "Passw0rd", "127.0.0.1", "Hong Kong, ,Central");
            AssetsActivityTest.await(() -> events.contains("finish"));
            LoginUserBean user = reply[0].getData();
            // The first step's reply carries the user. The token code is set on it, and the user
            // is sent back for the second step, where true asks the server to remember this
            // device.
            user.setTokenCode("135790");
            // Clearing the events makes the next wait hold until the second call finishes, rather
            // than passing at once on the first call's finish.
            events.clear();
            AppHttpRequest.loginAuth2FANew(listener, login, user, true);
            AssetsActivityTest.await(() -> events.contains("finish"));
            assertEquals("1", reply[0].getRet());
            // Saving the user makes the list request below run as this account.
            AppContext.getInstance().saveUserInfo(reply[0].getData());

            TrustedDeviceActivity activity = Robolectric.buildActivity(TrustedDeviceActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            AssetsActivityTest.await(() -> list.getAdapter().getItemCount() > 0);
            // A RecyclerView creates no child rows until it is measured and laid out. 480 by 800
            // leaves room for the single row expected.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals(1, list.getChildCount());
            TextView location = list.getChildAt(0).findViewById(R.id.location);
            assertEquals("Hong Kong,Central", location.getText().toString());
            TextView browser = list.getChildAt(0).findViewById(R.id.browser);
            // The browser column shows the user agent of the HTTP client that sent the login
            // requests.
            assertTrue(browser.getText().toString().startsWith("okhttp"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRecycledRowShowsNoBrowserOrOsOfTheDeviceBoundBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrustedDeviceAdapter adapter = new TrustedDeviceAdapter(activity);
        Gson gson = new Gson();
        // deviceOS holds browser and OS separated by the HTML-encoded comma &#44;. In the second
        // device both sides are blank.
        adapter.setmItems(new ArrayList<>(Arrays.asList(
                gson.fromJson("{deviceOS:'Chrome&#44;Android',createTime:'2026-12-01 09:30:00'}", TrustedDeviceBean.class),
                gson.fromJson("{deviceOS:' &#44; ',createTime:'2026-12-02 09:30:00'}", TrustedDeviceBean.class))));
        // One holder bound to both positions in turn reproduces how a recycled row is reused.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.browser)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.deviceOS)).getText().toString());
    }
}
