/*
 * Checks that Back on the order-finish screen starts IndexActivity and finishes the screen, so the
 * user does not land back on the ticket.
 */
package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.solmevik.asiaLink.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTicketFinishActivityTest {

    @Test
    public void backReturnsToTheMainScreenInsteadOfTheTicket() {
        OrderTicketFinishActivity finish = Robolectric.buildActivity(OrderTicketFinishActivity.class).setup().get();
        // Only a key-down event is sent, so the activity must act on ACTION_DOWN rather than on a
        // full press.
        finish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(IndexActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }
}
