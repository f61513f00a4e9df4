/*
 * Tests the Me tab for demo0. It covers the field titles and amounts, the currency switch, the
 * hide-amount toggle surviving a reopen, the market value after an order fill, and the bank
 * balance button. setUp logs in through loginDemo0 before each test. openMeTab hosts a fresh
 * MeFragment in its own activity, records the controller, and blocks until the cash value reads as
 * expected. Amounts are compared as formatted strings, so every expected value includes two
 * decimals and thousands commas. tearDown stops the back end, closes the socket and destroys every
 * host that was opened.
 */
package com.solmevik.asiaLink.business.me.fragment;

import static com.solmevik.asiaLink.business.me.activity.AssetsActivityTest.await;
import static com.solmevik.asiaLink.business.me.activity.AssetsActivityTest.loginDemo0;
import static com.solmevik.asiaLink.business.me.activity.AssetsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivity;
import com.solmevik.asiaLink.business.order.activity.WebActivity;
import com.solmevik.asiaLink.business.order.bean.OrderTradeBean;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.TradingBackend;

/** The Me tab of demo0 against the back-end stand-in (holdings and cash: see AssetsActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private TradingBackend backend;
    /**
     * Every host activity a test opened, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = loginDemo0();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.getSocket().close();
        for (ActivityController<AppCompatActivity> host : hosts) {
            host.pause().stop().destroy();
        }
    }

    /** Opens the Me tab and waits until its cash shows so. */
    private AppCompatActivity openMeTab(String cash) throws InterruptedException {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MeFragment.newInstance()).commitNow();
        AppCompatActivity activity = host.get();
        // Callers read the other fields as soon as this returns, so they rely on the cash value
        // having arrived with them.
        await(() -> text(activity, R.id.tagValueC).equals(cash));
        return activity;
    }

    @Test
    public void showsTheListedFieldsInBaseCurrencyThenInTheChosenOne() throws Exception {
        AppCompatActivity activity = openMeTab("656,000.00");
        // the stand-in lists totalAsset,marketValue,cashBalance,tradeLimit,bankBalance for class S
        assertEquals(activity.getString(R.string.me_total_assets), text(activity, R.id.tagTitleA));
        assertEquals(activity.getString(R.string.me_marketValue), text(activity, R.id.tagTitleB));
        assertEquals(activity.getString(R.string.me_account_balance), text(activity, R.id.tagTitleC));
        assertEquals(activity.getString(R.string.me_bank_balance), text(activity, R.id.tagTitleE));
        // base: HKD + 7.8 x USD, so cash 500,000 + 156,000 and value 382,400 + 74,587.50
        assertEquals("456,987.50", text(activity, R.id.tagValueB));
        // Total assets are cash plus market value: 656,000 + 456,987.50 = 1,112,987.50.
        assertEquals("1,112,987.50", text(activity, R.id.tagValueA));
        activity.findViewById(R.id.btn_settlement_ins).performClick();
        // The settlement button starts WebActivity directly, so the intent is read without
        // waiting.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the path is checked, which leaves the host part of the url open.
        assertTrue(web.getStringExtra("url").contains("/web/settlement-instruction.html"));
        Spinner spinner = activity.findViewById(R.id.currencySpinner);
        assertEquals("Base currency (HKD)", spinner.getItemAtPosition(0));
        assertEquals("USD", spinner.getItemAtPosition(2));

        // Position 2 is USD, and the amounts become USD only: cash 20,000, value 50 x 191.25 =
        // 9,562.50, total 29,562.50.
        spinner.setSelection(2);
        await(() -> text(activity, R.id.tagValueC).equals("20,000.00"));
        assertEquals("9,562.50", text(activity, R.id.tagValueB));
        assertEquals("29,562.50", text(activity, R.id.tagValueA));

        // The logged-in header opens the assets screen.
        activity.findViewById(R.id.havedLogin).performClick();
        assertEquals(AssetsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eyeHidesTheAmountsAndTheChoiceSurvivesReopening() throws Exception {
        AppCompatActivity activity = openMeTab("656,000.00");
        // The mask appears on tagValueA at once, without a reload.
        activity.findViewById(R.id.hideAmountBn).performClick();
        assertEquals("****", text(activity, R.id.tagValueA));

        // A second tab opened afterwards waits for the mask itself. This shows the choice is kept
        // outside the first fragment.
        AppCompatActivity reopened = openMeTab("****");
        assertEquals("****", text(reopened, R.id.tagValueC));
        // Tapping again restores the real total, so the toggle works in both directions.
        reopened.findViewById(R.id.hideAmountBn).performClick();
        assertEquals("1,112,987.50", text(reopened, R.id.tagValueA));
    }

    @Test
    public void aFilledOrderPushesThePositionAndTheMarketValueFollows() throws Exception {
        AppCompatActivity activity = openMeTab("656,000.00");
        // Builds a limit day order for 100 00700 at 382.4 and sends it straight through
        // AppHttpRequest, skipping the ticket screens.
        OrderTradeBean order = new OrderTradeBean();
        order.setSymbol("00700");
        order.setOrderSide("0");
        order.setOrderType("limit");
        order.setTif("day");
        order.setPrice("382.4");
        order.setQuantity("100");
        // The trading password is sent Base64-encoded without line wrapping.
        order.setTradingPassword(Base64.encodeToString("8888".getBytes(), Base64.NO_WRAP));
        // The reply is not checked. The test waits instead for the market value that follows the
        // fill.
        AppHttpRequest.doTradeOrder(new OnResultListener<>(), activity, order);
        // 1,100 00700 at the ask 382.4 is 420,640, plus AAPL's 74,587.50
        await(() -> text(activity, R.id.tagValueB).equals("495,227.50"));
    }

    @Test
    public void bankBalanceButtonFetchesTheBalanceAndRestsForASecond() throws Exception {
        AppCompatActivity activity = openMeTab("656,000.00");
        // Before the button is pressed, the bank balance shows zero.
        assertEquals("0.00", text(activity, R.id.tagValueE));
        // the button takes the field's index as its id: bankBalance is the fifth field
        Button update = activity.findViewById(R.id.tagE).findViewById(4);
        assertEquals(activity.getString(R.string.me_bank_balance_update), update.getText().toString());
        // Pressing disables the button at once. It shows the fetched 120,000 and is enabled again
        // only after a second of looper time.
        update.performClick();
        assertFalse(update.isEnabled());
        await(() -> text(activity, R.id.tagValueE).equals("120,000.00"));
        // Advances the main looper's clock by one second so the delayed re-enable runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(update.isEnabled());
    }
}
