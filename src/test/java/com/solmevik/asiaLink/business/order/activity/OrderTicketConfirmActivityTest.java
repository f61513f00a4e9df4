/*
 * Checks that an order confirmed with a wrong trading password is turned down. The test logs demo0
 * in against a TradingBackend and reaches the confirm screen through OrderTicketActivityTest's
 * helpers. It places the order with 1234, then waits until the confirm button is enabled again,
 * which signals that the reply has been handled. tearDown stops the socket and the back end, so
 * every test must set backend.
 */
package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderTicketConfirmActivityTest {

    /**
     * Set by each test from loginDemo0. If a test leaves it null, tearDown throws a
     * NullPointerException on stop.
     */
    private TradingBackend backend;

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
        SocketIOUtils.stopSocketIO();
        backend.stop();
    }

    @Test
    public void wrongTradingPasswordIsRefusedWithTheBackEndsMessage() throws Exception {
        backend = AssetsActivityTest.loginDemo0();
        OrderTicketConfirmActivity confirm = OrderTicketActivityTest.confirmBuy();
        OrderTicketActivityTest.placeWith(confirm, "1234");
        AssetsActivityTest.await(() -> confirm.findViewById(R.id.confirmBn).isEnabled());

        // The refusal shows the back end's own text in the dialog's message view.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Incorrect trading password",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // No started activity means the finish screen never opened.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // demo0 still has its two starting orders, so the refused order was not stored.
        assertEquals(2, backend.orders("demo0").size());
    }
}
