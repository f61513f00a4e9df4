package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.TradingBackend;
import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class SocketPushTest {

    private TradingBackend backend;
    private Socket socket;
    private final Object screen = new Subscriber();

    @After
    public void tearDown() {
        if (socket != null) {
            SocketIOUtils.stopSocketIO();
            socket.close();
            EventBus.getDefault().unregister(screen);
        }
        backend.stop();
    }

    public class Subscriber {
        @Subscribe
        public void socketActionEvent(SocketDataEventBean event) {
            socket.emit("data", "spread,order");
        }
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
        AppContext.getInstance().saveUserInfo(user[0]);

        // as the app opens it after the login, and the order book screens subscribe on each connect
        AppContext.initWebSocket();
        socket = AppContext.getSocket();
        final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
        socket.on("data", args -> messages.add(args[0].toString()));
        EventBus.getDefault().register(screen);
        SocketIOUtils.startSocketIO();

        // the spread tables come first; the screens keep each row as RealmHelper.updateSpreadData stores it
        JSONArray spreads = new JSONObject(messages.poll(10, TimeUnit.SECONDS)).getJSONArray("data");
        assertEquals("0.2", SocketHandle.getSpreadValueBySpread(spreads.getJSONObject(0).toString(), "382.4"));
        JSONObject order = nextOrder(messages, "1001");
        assertNotNull("today's order 1001 over socket.io", order);
        assertEquals("1", SocketHandle.PackageOrderData(order, activity).getStatus());

        events.clear();
        AppHttpRequest.doOrderBookCancel(new OnResultListener<>() {
            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, activity, "1001", "8888");
        AppHttpRequestTest.awaitFinish(events);

        OrderBookBean cancelled = SocketHandle.PackageOrderData(nextOrder(messages, "1001"), activity);
        assertEquals("1001", cancelled.getOrderNo());
        assertEquals("4", cancelled.getStatus());
    }
}
