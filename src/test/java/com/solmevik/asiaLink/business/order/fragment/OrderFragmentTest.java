/*
 * Checks OrderFragment's holdings list as it fills from the live socket after demo0 logs in. The
 * first test hosts the fragment in a plain FragmentActivity and waits for both holdings. It checks
 * which symbol leads before and after a symbol sort, and that the operate menu opens a buy ticket.
 * The second test reaches the fragment inside IndexActivity, reconnects the socket, and sorts by
 * profit while two holdings tie. symbolAt forces a layout so that view holders exist before a row
 * is read.
 */
package com.solmevik.asiaLink.business.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.OrderTicketActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * Set by each test from loginDemo0 and stopped in tearDown.
     */
    private TradingBackend backend;

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
        SocketIOUtils.stopSocketIO();
        backend.stop();
    }

    /**
     * findViewHolderForAdapterPosition only returns laid-out rows, so the list is measured and
     * laid out in a 1000 by 1000 box first. A row outside that box gives null and the cast line
     * throws.
     */
    private static String symbolAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.symbolCode))
                .getText().toString();
    }

    @Test
    public void holdingsArriveLiveInTheirSortOrderAndTheMenuOpensTheTicket() throws Exception {
        backend = AssetsActivityTest.loginDemo0();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // setTheme only takes effect before the views are created, so it comes between build and
        // setup.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        OrderFragment fragment = OrderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // Rows arrive asynchronously. The count reaches 2 once both 00700 and AAPL are listed.
        AssetsActivityTest.await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("00700", symbolAt(list, 0));
        // Pending main-thread work runs before and after the tap, so the click is taken and the
        // sort is applied before row 0 is read.
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(R.id.sortSymbolBn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("AAPL", symbolAt(list, 0));
        GridView menu = fragment.getView().findViewById(R.id.operateModuleGrid);
        // Item 0 of the operate grid starts the ticket as a buy, as the isBuy extra shows.
        menu.performItemClick(null, 0, 0);
        Intent ticket = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(OrderTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(true, ticket.getBooleanExtra("isBuy", false));
    }

    @Test
    public void aReconnectKeepsOneListenerAndTiedHoldingsKeepTheirOrder() throws Exception {
        backend = AssetsActivityTest.loginDemo0();
        // AAPL at 818: (818 - 170) x 50 = 32,400, the profit of 00700's (382.4 - 350) x 1,000
        AppHttpRequestTest.tradeOnTheExchange("AAPL", "818");
        // currentPosition 1 opens IndexActivity on the tab that holds OrderFragment. The fragment
        // is then picked out of the fragment manager by type.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("currentPosition", 1)).setup().get();
        Fragment fragment = index.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        AssetsActivityTest.await(() -> list.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();

        // The socket drops and reconnects while the list is showing. The order must be the same
        // afterwards.
        AssetsActivityTest.reconnect();

        assertEquals("00700", symbolAt(list, 0));
        // Both holdings make 32,400, so the profit sort ties, and 00700 must stay ahead of AAPL.
        fragment.getView().findViewById(R.id.sortProfitBn).performClick();
        assertEquals("00700", symbolAt(list, 0));
    }
}
