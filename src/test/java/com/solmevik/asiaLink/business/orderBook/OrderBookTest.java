/*
 * Drives the order-book screens against a TradingBackend. Before each test, demo0 logs in through
 * the real request class and places an AAPL buy and an 02800 buy, and then the socket starts, so
 * today's screens list four orders. The tests read lists through rows, which binds every adapter
 * item into a fresh view holder and renders it as symbol, quantity and status. They act by tapping
 * rows and answering dialogs, and enter the trading password wherever a request asks for it. The
 * tests cover the status tabs and price sort, cancelling, changing a quantity with its checks,
 * socket reconnects and the history date range.
 */
package com.solmevik.asiaLink.business.orderBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.AppContext;
import com.google.gson.Gson;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.bean.OrderTradeBean;
import com.solmevik.asiaLink.business.orderBook.activity.OrderBookHisActivity;
import com.solmevik.asiaLink.business.orderBook.activity.OrderBookMainActivity;
import com.solmevik.asiaLink.business.orderBook.activity.OrderBookOpActivity;
import com.solmevik.asiaLink.business.orderBook.activity.OrderDetailActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.BaseVo;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import backend.TradingBackend;

/**
 * The order book as a user meets it against the back-end stand-in: demo0 (two working orders of its
 * own, 00005 and 00700) has bought AAPL at the ask, which fills, and 02800 below it, which stays working.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so every row of a list is laid out and can be tapped
@Config(qualifiers = "h2000dp")
public class OrderBookTest {

    private TradingBackend backend;

    @Before
    public void logInAndPlaceTwoOrders() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The login reply's data is the LoginUserBean saved as the current user, so the two trade
        // calls below go out as demo0.
        AppContext.getInstance().saveUserInfo((LoginUserBean) call(l -> AppHttpRequest.loginNew(l, activity, "demo0", "Passw0rd", "", "")));
        call(l -> AppHttpRequest.doTradeOrder(l, activity, order("AAPL", "191.26", "1")));
        call(l -> AppHttpRequest.doTradeOrder(l, activity, order("02800", "18", "500")));
        AppContext.initWebSocket();
        // The socket starts only after both orders are placed.
        SocketIOUtils.startSocketIO();
    }

    @After
    public void tearDown() {
        // ButterKnife turns clicks back on through the main looper; a click left pending would mute the next tests'
        shadowOf(Looper.getMainLooper()).idle();
        SocketIOUtils.stopSocketIO();
        backend.stop();
    }

    /**
     * Gson fills only symbolCode, which is enough for the lot-size lookup in openTodaysOrders.
     */
    private static OrderBookBean order(String symbol) {
        return new Gson().fromJson("{\"symbolCode\":\"" + symbol + "\"}", OrderBookBean.class);
    }

    /**
     * The tests' buy orders: side "0", limit, good for the day, with the fixed trading-password
     * string the request carries.
     */
    private static OrderTradeBean order(String symbol, String price, String quantity) {
        OrderTradeBean order = new OrderTradeBean();
        order.setOrderSide("0");
        order.setOrderType("limit");
        order.setTif("day");
        order.setSymbol(symbol);
        order.setPrice(price);
        order.setQuantity(quantity);
        order.setTradingPassword("ODg4OA==");
        return order;
    }

    /** The data of the reply to a request. */
    private static Object call(Function<OnResultListener<BaseVo<?>>, ?> request) throws Exception {
        // The listener stores the reply's data, and await blocks until onFinish has run. The
        // result is null when onSuccess never ran.
        final Object[] data = new Object[1];
        final List<String> events = new ArrayList<>();
        request.apply(new OnResultListener<BaseVo<?>>() {
            @Override
            public void onSuccess(BaseVo<?> vo) {
                data[0] = vo.getData();
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        AssetsActivityTest.await(() -> events.contains("finish"));
        return data[0];
    }

    /** Each row of the list as "symbol quantity status", as the list's adapter shows it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        // today's tabs hand their adapter to SwipeMenuRecyclerView, which wraps it
        RecyclerView.Adapter adapter = list instanceof SwipeMenuRecyclerView ? ((SwipeMenuRecyclerView) list).getOriginAdapter() : list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets its own holder bound off-screen, so every item is rendered, not only
            // the rows on screen. Positions are the adapter's own.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // The text is read as displayed, so formatting such as the grouping comma in 1,000 is
            // part of a row.
            rows.add(text(holder.itemView, R.id.symbolCode) + " " + text(holder.itemView, R.id.quantity) + " " + text(holder.itemView, R.id.status));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list of the main screen's tab. */
    private static RecyclerView tab(OrderBookMainActivity main, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". By the
        // tests' assertions, tabs 0 to 3 are all of today's orders, working, filled and cancelled.
        // A page that was never created gives null here, and getView throws.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return tab.getView().findViewById(R.id.recyclerview);
    }

    private static AlertDialog latestDialog() {
        // Cast to the AppCompat dialog. The history screen's date picker is a framework dialog and
        // is cast separately there.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Today's orders, once the pushes have listed all four and their products are stored. */
    private static ActivityController<OrderBookMainActivity> openTodaysOrders() throws Exception {
        ActivityController<OrderBookMainActivity> main = Robolectric.buildActivity(OrderBookMainActivity.class).setup();
        // Waits for all four rows on tab 0 and for 02800's lot size of 500 to be stored, because
        // the quantity check in the change test compares against it.
        AssetsActivityTest.await(() -> rows(tab(main.get(), 0)).size() == 4 && new OrderUtils(main.get()).getLotSizeValue(order("02800")) == 500);
        return main;
    }

    /** Taps the row of that order in the list. */
    private static void tapRow(RecyclerView list, String row) throws Exception {
        // A missing row gives -1, which has no holder, so the wait below cannot succeed.
        int position = rows(list).indexOf(row);
        // A holder exists only after the list lays out that position. The tall screen in @Config
        // lets every row be laid out.
        AssetsActivityTest.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void enterTradingPassword() throws Exception {
        // The password dialog opens after the confirming step, so the wait is for a dialog that
        // holds passText.
        AssetsActivityTest.await(() -> latestDialog().findViewById(R.id.passText) != null);
        ((EditText) latestDialog().findViewById(R.id.passText)).setText("8888");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void todaysOrdersShowByStatusAndSortByPrice() throws Exception {
        OrderBookMainActivity main = openTodaysOrders().get();
        // Tab 0 holds all four orders, tab 1 only the working ones, and tab 2 only the filled AAPL
        // buy.
        assertTrue(rows(tab(main, 0)).containsAll(Arrays.asList("AAPL 1 Filled", "02800 500 Queued")));
        assertFalse(rows(tab(main, 1)).toString().contains("AAPL"));
        assertTrue(rows(tab(main, 1)).contains("02800 500 Queued"));
        assertEquals("[AAPL 1 Filled]", rows(tab(main, 2)).toString());

        // The sort button is two parents up from tab 0's list, in that tab's own view.
        View sortPrice = ((View) tab(main, 0).getParent().getParent()).findViewById(R.id.sortPriceBn);
        sortPrice.performClick();
        // 00700 at 400 leads the first tap's order, so it runs from the highest price. The second
        // tap reverses it, and 02800 at 18 comes first.
        assertEquals("00700 200 Queued", rows(tab(main, 0)).get(0));
        // the sort buttons take one tap at a time
        ShadowLooper.idleMainLooper();
        sortPrice.performClick();
        assertEquals("02800 500 Queued", rows(tab(main, 0)).get(0));
    }

    @Test
    public void cancellingTheWorkingOrderTurnsItCancelledOnEveryTab() throws Exception {
        ActivityController<OrderBookMainActivity> main = openTodaysOrders();
        // The main screen is paused while the op screen works and is resumed afterwards. This
        // checks that it catches up with a cancel made while it was in the background.
        main.pause();
        ActivityController<OrderBookOpActivity> op = Robolectric.buildActivity(OrderBookOpActivity.class).setup();
        RecyclerView list = op.get().findViewById(R.id.recyclerview);
        // The op screen lists only working orders.
        AssetsActivityTest.await(() -> rows(list).contains("02800 500 Queued"));
        tapRow(list, "02800 500 Queued");
        // The first positive button confirms the cancel, and the password dialog follows it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterTradingPassword();
        // The cancelled order leaves the op list once the result comes back.
        AssetsActivityTest.await(() -> !rows(list).toString().contains("02800"));
        assertFalse(rows(list).toString().contains("02800"));

        op.pause().stop().destroy();
        main.resume();
        // After resuming, tab 3 holds only the cancelled 02800, tab 0 shows it with its new
        // status, and tab 1 drops it.
        AssetsActivityTest.await(() -> rows(tab(main.get(), 3)).contains("02800 500 Cancelled"));
        assertEquals("[02800 500 Cancelled]", rows(tab(main.get(), 3)).toString());
        assertTrue(rows(tab(main.get(), 0)).contains("02800 500 Cancelled"));
        assertFalse(rows(tab(main.get(), 1)).toString().contains("02800"));
    }

    @Test
    public void theCancelGoesToTheTappedOrderThoughTheListIsSortedMeanwhile() throws Exception {
        OrderBookOpActivity op = Robolectric.buildActivity(OrderBookOpActivity.class).setup().get();
        RecyclerView list = op.findViewById(R.id.recyclerview);
        // Three working orders: 00005, 00700 and 02800.
        AssetsActivityTest.await(() -> rows(list).size() == 3);
        tapRow(list, "02800 500 Queued");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work, so the sort tap that follows is taken.
        ShadowLooper.idleMainLooper();
        op.findViewById(R.id.sortPriceBn).performClick(); // 00700 at 400 first
        // The password is entered only after the list has been reordered. The cancel must still
        // reach 02800, the row that was tapped, and not whatever now sits at its old position.
        enterTradingPassword();
        AssetsActivityTest.await(() -> rows(list).size() == 2);
        // Two working orders remain, in price order with 00700 at 400 above 00005.
        assertEquals("[00700 200 Queued, 00005 800 Queued]", rows(list).toString());
    }

    @Test
    public void aReconnectKeepsOneListenerOnEachScreen() throws Exception {
        // There is no assertion of its own. A reconnect is run with the main screen, then the
        // detail screen, then the op screen open, and the test passes if all of them complete.
        OrderBookMainActivity main = openTodaysOrders().get();
        AssetsActivityTest.reconnect();
        tapRow(tab(main, 1), "02800 500 Queued");
        // started returns the intent that main launched for the tapped row. That intent then
        // builds the detail screen.
        Intent intent = AssetsActivityTest.started(main, OrderDetailActivity.class);
        Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        AssetsActivityTest.reconnect();
        Robolectric.buildActivity(OrderBookOpActivity.class).setup();
        AssetsActivityTest.reconnect();
    }

    @Test
    public void changeChecksTheQuantityAndShowsTheNewOne() throws Exception {
        OrderBookMainActivity main = openTodaysOrders().get();
        tapRow(tab(main, 1), "02800 500 Queued");
        Intent intent = AssetsActivityTest.started(main, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.changeBn).performClick();
        AlertDialog change = latestDialog();
        EditText quantity = change.findViewById(R.id.changeQuantityText);

        // Zero is refused with the general quantity tip.
        quantity.setText("0");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(detail.getString(R.string.order_stock_quantity_tip), message(ShadowDialog.getLatestDialog()));
        // 250 is refused with the lot-size error, which names 02800's lot of 500.
        quantity.setText("250");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(String.format(detail.getString(R.string.order_stock_quantity_err_tip), "500"), message(ShadowDialog.getLatestDialog()));
        // nothing was sent: that takes the trading password first
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.passText) != null));

        // 1000, two lots of 500, passes both checks, and only then is the trading password asked
        // for.
        quantity.setText("1000");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterTradingPassword();
        // The detail shows the quantity with grouping, so 1000 appears as 1,000 once the change
        // takes effect.
        AssetsActivityTest.await(() -> text(detail.getWindow().getDecorView(), R.id.quantity).equals("1,000"));
        assertEquals("1,000", text(detail.getWindow().getDecorView(), R.id.quantity));
    }

    @Test
    public void historyListsTheOrdersOfTheDaysBetweenTheTwoDates() throws Exception {
        OrderBookHisActivity his = Robolectric.buildActivity(OrderBookHisActivity.class).setup().get();
        RecyclerView list = his.findViewById(R.id.recyclerview);
        // from a week ago to today
        AssetsActivityTest.await(() -> rows(list).size() == 4);
        // Both orders placed in setUp are among the four listed.
        assertTrue(rows(list).containsAll(Arrays.asList("AAPL 1 Filled", "02800 500 Queued")));

        // up to yesterday: none of today's
        his.findViewById(R.id.endTime).performClick();
        // The end-date picker is a framework android.app.AlertDialog, not the AppCompat dialog
        // that latestDialog casts to.
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The DatePicker is found by searching the dialog's views. Calendar's months are 0-based,
        // as updateDate expects.
        datePicker(picker.getWindow().getDecorView()).updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the end date set to yesterday, none of the four orders fall in range, so the list
        // empties. The end field then shows yesterday in DateUtil.FORMAT_DATE.
        AssetsActivityTest.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(DateUtil.dateToDateString(yesterday.getTime(), DateUtil.FORMAT_DATE), text(his.getWindow().getDecorView(), R.id.endTime));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Depth-first search that returns the view itself if it is a DatePicker, or else the first one
     * found among its children in order. It returns null when there is none, and a view that is
     * not a ViewGroup ends the loop at once.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker picker = datePicker(((ViewGroup) view).getChildAt(i));
            if (picker != null) {
                return picker;
            }
        }
        return null;
    }
}
