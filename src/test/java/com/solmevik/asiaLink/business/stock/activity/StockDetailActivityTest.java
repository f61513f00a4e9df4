/*
 * Opens the stock detail screen for an SEHK symbol against the local backend and checks the quote
 * it shows. It also checks how pushed trades and the per-click button update that quote, the quota
 * counter, an error, and the buy button. Each test starts its own backend, mostly by logging in
 * the demo account. tearDown stops the push socket before the backend so no connection outlives
 * it. The SUPPORT_PER_CLICK preference is committed at the start of every test because it is
 * stored, and each test needs its own value.
 */
package com.solmevik.asiaLink.business.stock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.OrderTicketActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {

    /**
     * Assigned inside each test because the tests start the backend in different ways. tearDown
     * expects every test to have set it.
     */
    private TradingBackend backend;

    @After
    public void tearDown() {
        SocketIOUtils.stopSocketIO();
        backend.stop();
    }

    /**
     * Builds the detail screen for symbol on the SEHK exchange and runs it through setup, so its
     * first quote request has already been sent.
     */
    private static StockDetailActivity open(String symbol) {
        Intent intent = new Intent().putExtra("symbolCode", symbol).putExtra("exchangeCode", "SEHK");
        ActivityController<StockDetailActivity> controller = Robolectric.buildActivity(StockDetailActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void quoteIsColouredByTheSettingFollowsPushedPricesAndBuyOpensTheTicket() throws Exception {
        PreferenceUtil.commitBoolean("SUPPORT_PER_CLICK", true);
        backend = AssetsActivityTest.loginDemo0();
        // the rise/fall setting: rises in red
        RealmHelper realmHelper = new RealmHelper(AppContext.getInstance());
        // The colour is written to the stored setting and then initSettingMess reloads the
        // settings, so the choice applies before the screen opens.
        SettingBean setting = realmHelper.getSettingData();
        setting.setColor(1);
        realmHelper.updateSettingData(setting);
        AppContext.getInstance().initSettingMess();
        int red = ContextCompat.getColor(AppContext.getInstance(), R.color.vaule_red);
        int green = ContextCompat.getColor(AppContext.getInstance(), R.color.vaule_green);

        StockDetailActivity activity = open("00700");
        TextView lastPrice = activity.findViewById(R.id.lastPrice);
        AssetsActivityTest.await(() -> lastPrice.getText().toString().contains("382.4"));
        assertEquals("TENCENT", ((TextView) activity.findViewById(R.id.stockName)).getText().toString());
        // 382.4 is above the previous close of 380. With rises in red, both the last price and the
        // change show red.
        assertEquals(red, lastPrice.getCurrentTextColor());
        assertEquals(red, ((TextView) activity.findViewById(R.id.changePrice)).getCurrentTextColor());
        // the chart page loads no plain-http content into a secure page
        WebSettings chart = ((WebView) activity.findViewById(R.id.webView)).getSettings();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, chart.getMixedContentMode());

        // a trade on the exchange below the previous close (380) is pushed to the screen
        AppHttpRequestTest.tradeOnTheExchange("00700", "371");
        AssetsActivityTest.await(() -> lastPrice.getText().toString().contains("371"));
        assertTrue(lastPrice.getText().toString().startsWith("371"));
        // 371 is below the previous close of 380, so under this setting the price turns green.
        assertEquals(green, lastPrice.getCurrentTextColor());

        // a reconnect asks for the data again and keeps one listener on the socket
        AssetsActivityTest.reconnect();

        // ButterKnife takes one click until the main looper has run again
        activity.findViewById(R.id.buyBn).performClick();
        ShadowLooper.idleMainLooper();
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        // The ticket class is compared by its full name.
        assertEquals("com.solmevik.asiaLink.business.order.activity.OrderTicketActivity", ticket.getComponent().getClassName());
        assertEquals("00700", ticket.getStringExtra("symbolCode"));
        assertTrue(ticket.getBooleanExtra("isBuy", false));
    }

    @Test
    public void perClickButtonOfAnSehkStockFetchesTheQuoteAgain() throws Exception {
        // demo0 is served vendor mode 3: an SEHK stock's detail offers the per-click quote
        PreferenceUtil.commitBoolean("SUPPORT_PER_CLICK", true);
        backend = AssetsActivityTest.loginDemo0();
        StockDetailActivity activity = open("00005");
        TextView lastPrice = activity.findViewById(R.id.lastPrice);
        AssetsActivityTest.await(() -> lastPrice.getText().toString().contains("66.95"));
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.btn_real).isShown());

        // with no pushes, a trade on the exchange shows only once the button fetches the quote again
        SocketIOUtils.stopSocketIO();
        // Waiting until the socket is really down guarantees that the new price can only arrive
        // through the button's fetch.
        AssetsActivityTest.await(() -> !AppContext.getSocket().connected());
        AppHttpRequestTest.tradeOnTheExchange("00005", "67.5");
        activity.findViewById(R.id.btn_real).performClick();
        AssetsActivityTest.await(() -> lastPrice.getText().toString().contains("67.5"));
        assertTrue(lastPrice.getText().toString().startsWith("67.5"));
    }

    @Test
    public void perClickQuotesAreCountedInTheQuoteRowsOfTheDetailAndTheTicket() throws Exception {
        // demo0 has 100 real-time quotes: opening the detail takes one, the button another, the ticket a third
        PreferenceUtil.commitBoolean("SUPPORT_PER_CLICK", true);
        backend = AssetsActivityTest.loginDemo0();
        StockDetailActivity activity = open("00005");
        TextView quoteMess = activity.findViewById(R.id.quoteMess);
        // Used and left always add up to the 100 quotes: opening takes one (1/99), the button a
        // second (2/98), and the ticket a third (3/97).
        AssetsActivityTest.await(() -> quoteMess.getText().toString().equals("Quotes used/left: 1/99"));
        assertTrue(quoteMess.isShown());
        activity.findViewById(R.id.btn_real).performClick();
        AssetsActivityTest.await(() -> quoteMess.getText().toString().equals("Quotes used/left: 2/98"));

        // Lets ButterKnife accept the buy click after the earlier button click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buyBn).performClick();
        Intent intent = AssetsActivityTest.started(activity, OrderTicketActivity.class);
        // The ticket is built from the intent the buy click started, so it requests its own quote
        // under the same account.
        OrderTicketActivity ticket = Robolectric.buildActivity(OrderTicketActivity.class, intent).setup().get();
        TextView ticketQuote = ticket.findViewById(R.id.quoteMess);
        AssetsActivityTest.await(() -> ticketQuote.getText().toString().equals("Quotes used/left: 3/97"));
        assertTrue(ticketQuote.isShown());
    }

    @Test
    public void unknownSymbolShowsTheBackEndsError() throws Exception {
        PreferenceUtil.commitBoolean("SUPPORT_PER_CLICK", false);
        backend = AssetsActivityTest.loginDemo0();
        open("99999");
        AssetsActivityTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must carry the backend's error text unchanged.
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void perClickQuoteRefusedFallsBackToTheDelayedOneAndBuyAsksForLogin() throws Exception {
        // logged out, the per-click (real-time) request is refused; the retry without a type is served
        PreferenceUtil.commitBoolean("SUPPORT_PER_CLICK", true);
        // Only the backend is started and nobody logs in, so the per-click request is refused and
        // the screen falls back.
        backend = AppHttpRequestTest.startBackend();
        StockDetailActivity activity = open("00005");
        TextView lastPrice = activity.findViewById(R.id.lastPrice);
        AssetsActivityTest.await(() -> lastPrice.getText().toString().contains("66.95"));
        assertEquals("HSBC", ((TextView) activity.findViewById(R.id.stockName)).getText().toString());

        // While logged out, buy leads to the login screen instead of the ticket.
        activity.findViewById(R.id.buyBn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
