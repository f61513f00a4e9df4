package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.PropertiesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.TradingBackend;
import io.socket.client.IO;
import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketPushTest {

    private TradingBackend backend;
    private Socket socket;

    @After
    public void tearDown() {
        if (socket != null) {
            socket.close();
        }
        backend.stop();
    }

    /** The next "order" item with that order number, as the screens parse the "data" event. */
    private static JSONObject nextOrder(LinkedBlockingQueue<String> messages, String orderNo) throws Exception {
        for (String m = messages.poll(10, TimeUnit.SECONDS); m != null; m = messages.poll(10, TimeUnit.SECONDS)) {
            JSONObject message = new JSONObject(m);
            JSONArray items = message.getJSONArray("data");
            for (int i = 0; i < items.length() && message.getString("name").equals("order"); i++) {
                if (items.getJSONObject(i).getString("orderNo").equals(orderNo)) {
                    return items.getJSONObject(i);
                }
            }
        }
        return null;
    }

    @Test
    public void subscriptionGetsTodaysOrdersAndCancelPushesTheNewStatus() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final LoginUserBean[] user = new LoginUserBean[1];
        AppHttpRequest.loginNew(new OnResultListener<LoginInfoVo>() {
            @Override
            public void onSuccess(LoginInfoVo vo) {
                user[0] = vo.getData();
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, activity, "demo0", "Passw0rd", "", "");
        AppHttpRequestTest.awaitFinish(events);
        Properties props = new Properties();
        props.setProperty("user.authorization", user[0].getAuthorization());
        PropertiesUtil.set(props);

        // as AppContext.initWebSocket opens it, and the order book screens subscribe
        IO.Options options = new IO.Options();
        options.forceNew = true;
        socket = IO.socket(user[0].getOapiUrl(), options);
        final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
        socket.on("data", args -> messages.add(args[0].toString()));
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("data", "spread,order"));
        socket.connect();

        JSONObject order = nextOrder(messages, "1001");
        assertNotNull("today's order 1001 over socket.io", order);
        assertEquals("1", order.getString("status"));

        events.clear();
        AppHttpRequest.doOrderBookCancel(new OnResultListener<>() {
            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, activity, "1001", "8888");
        AppHttpRequestTest.awaitFinish(events);

        assertEquals("4", nextOrder(messages, "1001").getString("status"));
    }
}
