/*
 * Tests AssetsActivity for demo0 and supplies the helpers the other screen tests import: the
 * login, a polling wait, a picker for one started screen, and a reconnect check. loginDemo0 has to
 * run first in any test that needs a session, because it starts the TradingBackend that both HTTP
 * calls and socket pushes reach. The test waits for the cash figure and the two positions, then
 * sorts them, expands a row, and checks that a reconnect adds no listener.
 */
package com.solmevik.asiaLink.business.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.TradingBackend;

/**
 * demo0 on the back-end stand-in: HKD 500,000 and USD 20,000 cash, 1,000 00700 at 382.4 and 50 AAPL at 191.25,
 * USD at 7.8 to the base HKD, bank HKD 120,000.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsActivityTest {

    private TradingBackend backend;
    /**
     * Kept so tearDown can pause, stop and destroy the screen after the socket is closed.
     */
    private ActivityController<AssetsActivity> assets;

    /** Logs demo0 in as the login screen finishes it: the session kept, the socket built and started. */
    public static TradingBackend loginDemo0() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        WebActivityTest.login("demo0", "Passw0rd");
        // initWebSocket builds the socket that startSocketIO then starts, so these two calls must
        // stay in this order, after the login.
        AppContext.initWebSocket();
        SocketIOUtils.startSocketIO();
        return backend;
    }

    /** Runs the main looper until the condition holds (socket pushes and HTTP replies come from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about ten seconds. Each round sleeps so background
        // threads can deliver, then idles the main looper so the callbacks they posted run before
        // the condition is read again.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Evaluated once more, so a condition met on the last round passes and one still false
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Waits for the start of the given screen and takes it. Robolectric keeps one list of started activities for
     * all screens (a start for result is on it too): starts of other screens before it are passed over.
     */
    public static Intent started(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        // ComponentName compares package and class, so only starts of exactly this screen match.
        ComponentName wanted = new ComponentName(from, screen);
        await(() -> {
            Intent next;
            // Peeks without taking and discards only the entries for other screens, which leaves
            // the wanted intent at the head of the list.
            while ((next = shadowOf(from).peekNextStartedActivity()) != null && !wanted.equals(next.getComponent())) {
                shadowOf(from).getNextStartedActivity();
            }
            // Stays false while nothing is queued, so await keeps pumping the looper until the
            // start is recorded.
            return next != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Posts the socket's connected event, as a reconnect does: the screen in front asks again but listens once. */
    public static void reconnect() {
        // Counted before the event, so the comparison below includes the front screen's own
        // registration.
        int listeners = AppContext.getSocket().listeners("data").size();
        EventBus.getDefault().post(new SocketDataEventBean());
        assertEquals(listeners, AppContext.getSocket().listeners("data").size());
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.getSocket().close();
        assets.pause().stop().destroy();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Advances 100 ms of main-looper time so a sort or click has redrawn the list. Without a
        // laid-out holder, findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String symbolAt(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.symbolCode)).getText().toString();
    }

    @Test
    public void showsTheSecondFieldListAndSortablePositions() throws Exception {
        backend = loginDemo0();
        assets = Robolectric.buildActivity(AssetsActivity.class).setup();
        AssetsActivity activity = assets.get();
        // displayfields2 of class S starts with bodCashBalance: HKD 500,000 + 7.8 x USD 20,000
        await(() -> text(activity, R.id.tagValueA).equals("656,000.00"));
        assertEquals(activity.getString(R.string.me_acc_init_cash), text(activity, R.id.tagTitleA));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // demo0 holds two positions, 00700 and AAPL, so the list is complete at two.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("00700", symbolAt(list, 0));

        // Each sort button reorders the same two rows, and symbolAt reads whichever row now sits
        // at position 0.
        activity.findViewById(R.id.sortSymbolBn).performClick();
        assertEquals("AAPL", symbolAt(list, 0));
        activity.findViewById(R.id.sortMarketBn).performClick();
        assertEquals("00700", symbolAt(list, 0));

        ((View) row(list, 1, R.id.expandable).getParent()).performClick();
        // The click went to the container of row 1's expandable part. Only that row opens, and row
        // 0 stays closed.
        assertEquals(View.GONE, row(list, 0, R.id.expandable).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.expandable).getVisibility());

        // Runs last, after the screen has registered for pushes, so the count it keeps includes
        // that listener.
        reconnect();
    }
}
