/*
 * Takes OrderTicketActivity through searching, pricing, checking and placing an order for demo0.
 * It then checks the confirmation, the finish screen, the orders the TradingBackend recorded, and
 * the pushed position. ticket opens the screen as the trade tab's buy or sell button does, and
 * findProduct picks a product by code and waits for its quote pushes. confirmBuy and placeWith
 * form the public path from ticket to placed order. setUp logs in before each test, and tearDown
 * idles the looper, then stops the socket and the back end.
 */
package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppUIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderTicketActivityTest {

    private TradingBackend backend;

    /** The ticket as the trade tab's buttons open it. */
    private static OrderTicketActivity ticket(boolean buy) {
        // A plain activity acts as the caller, so the AppUIHelper start can be read from its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (buy) {
            AppUIHelper.startStockBuyActivity(from, null, null);
        } else {
            AppUIHelper.startStockSellActivity(from, null, null);
        }
        // The start is read without waiting, so it is recorded during the AppUIHelper call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(OrderTicketActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types a code into the search box, waits for the matches and presses Enter, then waits for the quote and for the
     * price item with the quote counts that the stand-in pushes after it (it fills an emptied price again).
     */
    private static void findProduct(OrderTicketActivity ticket, String code) throws Exception {
        EditText search = ticket.findViewById(R.id.searchView);
        search.requestFocus();
        search.setText(code);
        AssetsActivityTest.await(() -> ((ListView) ticket.findViewById(R.id.listView)).getCount() > 0);
        // Enter is sent as a full down-and-up press to take the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Both fields are required: the symbol shows the chosen product, and the price shows its
        // quote has arrived.
        AssetsActivityTest.await(() -> !text(ticket, R.id.symbolCodeView).isEmpty() && !text(ticket, R.id.investPrice).isEmpty());
        // The " 1/99" suffix comes from the quote-count push. Waiting for it stops that push from
        // refilling a price the test sets afterwards.
        AssetsActivityTest.await(() -> text(ticket, R.id.quoteMess).endsWith(" 1/99"));
    }

    @Before
    public void setUp() throws Exception {
        backend = AssetsActivityTest.loginDemo0();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
        SocketIOUtils.stopSocketIO();
        backend.stop();
    }

    /** A buy of 200 00700 at its ask, 382.4, taken by the ticket to the confirmation and its fee estimate. */
    public static OrderTicketConfirmActivity confirmBuy() throws Exception {
        OrderTicketActivity ticket = ticket(true);
        // Searching for 700 finds 00700.
        findProduct(ticket, "700");
        ((EditText) ticket.findViewById(R.id.investPrice)).setText("382.4");
        ((EditText) ticket.findViewById(R.id.investAmount)).setText("200");
        // The button checks the entries and starts the confirmation. started passes over any other
        // starts on the shared list.
        ticket.findViewById(R.id.confirmBuyBn).performClick();
        Intent toConfirm = AssetsActivityTest.started(ticket, OrderTicketConfirmActivity.class);
        OrderTicketConfirmActivity confirm = Robolectric.buildActivity(OrderTicketConfirmActivity.class, toConfirm)
                .setup().get();
        // totalAmount stays empty until the fee estimate arrives, so the screen is returned only
        // once it shows.
        AssetsActivityTest.await(() -> !text(confirm, R.id.totalAmount).isEmpty());
        return confirm;
    }

    /** Places the order with this trading password typed into the confirmation's dialog. */
    public static void placeWith(OrderTicketConfirmActivity confirm, String password) {
        // Idles first so ButterKnife accepts the confirm click.
        ShadowLooper.idleMainLooper();
        confirm.findViewById(R.id.confirmBn).performClick();
        // The password dialog is the latest dialog shown.
        AlertDialog pass = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.passText)).setText(password);
        pass.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void buyFoundByItsCodeGoesThroughFeesAndPasswordToTheFinishScreen() throws Exception {
        OrderTicketConfirmActivity confirm = confirmBuy();
        // 382.4 x 200 = 76,480: commission 0.25%
        assertEquals("191.20", text(confirm, R.id.commission).replaceAll("[^0-9.]", ""));
        placeWith(confirm, "8888");
        // The finish screen starts only after the order reply, so its start is awaited.
        AssetsActivityTest.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        assertEquals(OrderTicketFinishActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> orders = backend.orders("demo0");
        // The order just placed is the last one the back end recorded for demo0.
        JsonObject order = orders.get(orders.size() - 1);
        // Joined into one string, so a single failed assert shows every field that differs.
        assertEquals("00700 0 382.4 200 3", order.get("symbolCode").getAsString() + " " + order.get("side").getAsString()
                + " " + order.get("price").getAsString() + " " + order.get("quantity").getAsString()
                + " " + order.get("status").getAsString());
        // the fill's position push reaches the open ticket, which stores it
        RealmHelper realm = new RealmHelper(confirm);
        // demo0 held 1,000 00700, so after the 200-share fill the stored position is 1,200.
        AssetsActivityTest.await(() -> realm.queryHoldData().stream().anyMatch(h -> "00700".equals(h.getSymbolCode())
                && "1200".equals(h.getQuantity())));
    }

    /** Taps the order button and returns the tip it shows, or null when it shows none. */
    private static String confirmTip(OrderTicketActivity ticket) {
        // With earlier dialogs cleared, a null latest dialog means this click raised no tip.
        ShadowDialog.reset();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        ticket.findViewById(R.id.confirmBuyBn).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tip's text is read from the AlertDialog's message view.
        return tip == null ? null : ((TextView) tip.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachCheckShowsItsMessageAndSendsNothing() throws Exception {
        OrderTicketActivity ticket = ticket(true);
        // Nothing is chosen yet, so the first check is for the product.
        assertEquals(ticket.getString(R.string.order_selected_pro_tip), confirmTip(ticket));
        findProduct(ticket, "700");
        EditText quantity = ticket.findViewById(R.id.investAmount);
        // The product is set but the quantity is empty.
        assertEquals(ticket.getString(R.string.order_stock_quantity_tip), confirmTip(ticket));
        quantity.setText("150");
        // 150 is not a whole number of 100-share lots, and the message carries that lot size.
        assertEquals(String.format(ticket.getString(R.string.order_stock_quantity_err_tip), "100"), confirmTip(ticket));
        quantity.setText("200");
        ((EditText) ticket.findViewById(R.id.investPrice)).setText("");
        // The quantity is valid, so an emptied price is the next thing reported.
        assertEquals(ticket.getString(R.string.order_stock_price_tip), confirmTip(ticket));
        ((EditText) ticket.findViewById(R.id.investPrice)).setText("382.4");
        ((Spinner) ticket.findViewById(R.id.spinner1)).setSelection(3); // SEHK: limit, market, auction, stopLimit
        // Idles so the order type change is applied before the click. Stop limit then needs a stop
        // price, which is still empty.
        ShadowLooper.idleMainLooper();
        assertEquals(ticket.getString(R.string.order_stock_stop_price_tip), confirmTip(ticket));
        ((Spinner) ticket.findViewById(R.id.spinner1)).setSelection(0);
        ((Spinner) ticket.findViewById(R.id.spinner2)).setSelection(1); // day, gtd
        // Idles in the same way for the validity change; clearing the date leaves gtd without one.
        ShadowLooper.idleMainLooper();
        ((TextView) ticket.findViewById(R.id.gtdDateView)).setText("");
        assertEquals(ticket.getString(R.string.order_stock_stop_data_tip), confirmTip(ticket));

        // None of the checks started another screen.
        assertNull(shadowOf(ticket).getNextStartedActivity());
        // The count stays at two, the working buy and sell the account already holds, so no check
        // sent an order.
        assertEquals(2, backend.orders("demo0").size());
    }

    @Test
    public void maxBuyQuantityIsTheTradingLimitOverThePriceInWholeLots() throws Exception {
        OrderTicketActivity ticket = ticket(true);
        findProduct(ticket, "700");
        // HKD 500,000 cash less the working buy of 800 x 65 leaves 448,000: / 382.4 = 1171 shares, 11 lots
        ((EditText) ticket.findViewById(R.id.investPrice)).setText("382.4");
        // The await covers the delay of the limit reply. The 11 lots are shown as a share count
        // with a comma.
        AssetsActivityTest.await(() -> "1,100".equals(text(ticket, R.id.maxSize)));
        // Half of 1,100 is 550, which rounds down to whole lots as 500.
        ticket.findViewById(R.id.unitHalf).performClick();
        assertEquals("500", text(ticket, R.id.investAmount));
        ((EditText) ticket.findViewById(R.id.investPrice)).setText("1000");
        // At 1,000 a share, 448,000 buys 448 shares, which is 4 lots or 400. No wait is needed
        // because only the price changed.
        assertEquals("400", text(ticket, R.id.maxSize));
    }

    @Test
    public void sellFromAHoldingFillsTheQuantityAvailable() throws Exception {
        OrderTicketActivity ticket = ticket(false);
        RecyclerView holdings = ticket.findViewById(R.id.holdRecyclerview);
        // demo0 holds two positions.
        AssetsActivityTest.await(() -> holdings.getAdapter().getItemCount() == 2);
        // Measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        holdings.measure(0, 0);
        holdings.layout(0, 0, 1000, 1000);
        // 00700 first by code; of its 1,000 shares a working sell holds 200
        holdings.findViewHolderForAdapterPosition(0).itemView.performClick();
        AssetsActivityTest.await(() -> "00700".equals(text(ticket, R.id.symbolCodeView)));

        // 1,000 held less the 200 the working sell holds leaves 800 available.
        assertEquals("800", text(ticket, R.id.investAmount));
        assertEquals(ticket.getString(R.string.order_selling), text(ticket, R.id.confirmBuyBn));
    }

    @Test
    public void aReconnectKeepsOneListenerForThePushes() throws Exception {
        OrderTicketActivity ticket = ticket(false);
        RecyclerView holdings = ticket.findViewById(R.id.holdRecyclerview);
        // Waits for the holdings so the screen has loaded and registered for pushes before the
        // reconnect is posted.
        AssetsActivityTest.await(() -> holdings.getAdapter().getItemCount() == 2);
        AssetsActivityTest.reconnect();
    }
}
