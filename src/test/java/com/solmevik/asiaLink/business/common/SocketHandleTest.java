/*
 * Checks how SocketHandle turns pushed items into values the screens use. The spread table stored
 * for a code gives the price step and decimal places for a price, and order, position and price
 * items become beans. storedSpread sets up Realm as the app does, writes the SPREAD item through
 * RealmHelper and reads the table for HK01 back. The lookups therefore get the table in the stored
 * form the screens use.
 */
package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.business.db.Migration;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class SocketHandleTest {

    // A "spread" push item: 0.01 up to 10, 0.02 up to 20, 0.2 from 200
    private static final String SPREAD = "{\"code\":\"HK01\",\"table\":[[\"0.5\",\"10\",\"0.01\"],[\"10\",\"20\",\"0.02\"],"
            + "[\"20\",\"200\",\"0.1\"],[\"200\",\"500\",\"0.2\"]]}";

    /** The spread table as the screens read it back from the store after a "spread" push. */
    private static String storedSpread() throws Exception {
        // Realm is initialised on every call, so any test can get the table without its own setup.
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("hs.realm")
                .schemaVersion(AppConfig.REALM_DB_VERSION).migration(new Migration()).build());
        RealmHelper helper = new RealmHelper(app);
        // A spread push carries an array of items keyed by code, so the single item is wrapped in
        // brackets.
        helper.updateSpreadData(new JSONArray("[" + SPREAD + "]"));
        return helper.querySpreadData("HK01");
    }

    @Test
    public void priceStepsAndDecimalsFollowTheBandOfThePrice() throws Exception {
        String spread = storedSpread();
        // 9.5 lies in the first row, from 0.5 to 10, so its step is 0.01.
        assertEquals("0.01", SocketHandle.getSpreadValueBySpread(spread, "9.5"));
        // A step of 0.01 has two decimal places. The price 1,382.4 has a comma and is above every
        // row's upper bound, yet it still yields one decimal place.
        assertEquals(2, SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(spread, "9.5"), 0));
        assertEquals(1, SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(spread, "1,382.4"), 0));
        // cost and average prices get one place more
        assertEquals(3, SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(spread, "9.5"), 1));
        // the minus button steps into the lower band at its edge
        assertArrayEquals(new String[]{"0.01", "0.02"}, SocketHandle.getSpreadValueToInput(spread, "10"));
        // At exactly 10 the pair is 0.01 then 0.02, the minus step from the lower band and the
        // plus step from the upper band. At 10.5 both steps come from the 0.02 band.
        assertArrayEquals(new String[]{"0.02", "0.02"}, SocketHandle.getSpreadValueToInput(spread, "10.5"));
        // no table yet or no price: no step, and the price shows as it is
        assertArrayEquals(new String[]{"", ""}, SocketHandle.getSpreadValueToInput(null, "10"));
        // An empty price finds no step, and the decimal count is -1 even with one extra place
        // requested.
        assertEquals(-1, SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(spread, ""), 1));
    }

    @Test
    public void orderItemBecomesTheOrderBookRowWithItsFillDecimals() throws Exception {
        JSONObject item = new JSONObject("{\"orderNo\":\"1002\",\"side\":\"1\",\"status\":\"3\",\"symbolCode\":\"00700\","
                + "\"spread\":\"HK01\",\"type\":\"limit\",\"price\":\"382.4\",\"price2\":\"382.35\",\"quantity\":\"200\","
                + "\"fillQty\":\"200\",\"voucherType\":\"cash\",\"tradeDate\":\"2026-12-15 10:00:00\"}");
        OrderBookBean order = SocketHandle.PackageOrderData(item, null);
        // as OrderBookMainActivity.refreshSpread sets it
        order.setPrice2DecimalValue(SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(storedSpread(), order.getPrice2()), 1));
        assertEquals("1002", order.getOrderNo());
        assertEquals("3", order.getStatus());
        assertEquals("1", order.getSide());
        assertEquals("382.4", order.getPrice());
        assertEquals("200", order.getFillQty());
        assertEquals("cash", order.getVoucherType());
        assertEquals(2, order.getPrice2DecimalValue());
    }

    @Test
    public void positionItemBecomesTheHolding() throws Exception {
        JSONObject item = new JSONObject("{\"symbolCode\":\"00700\",\"spread\":\"HK01\",\"currencyCode\":\"HKD\",\"quantity\":\"1000\","
                + "\"availableQuantity\":\"800\",\"costPrice\":\"350\",\"marketValue\":\"382400.00\",\"unrealizedPL\":\"-1500.50\"}");
        // The market value and unrealized P/L strings become doubles; "-1500.50" is read as
        // -1500.5.
        HoldProductBean hold = SocketHandle.PackageHoldData(item, null);
        assertEquals("00700", hold.getSymbolCode());
        assertEquals("800", hold.getAvailableQuantity());
        assertEquals("350", hold.getCostPrice());
        assertEquals(382400.0, hold.getMarketValue(), 0);
        assertEquals(-1500.5, hold.getUnrealizedPL(), 0);
    }

    @Test
    public void priceItemUpdatesTheShownQuoteAndItsChange() throws Exception {
        ProductBean shown = new ProductBean();
        shown.setSymbolCode("00700");
        shown.setCurrencyCode("HKD");
        JSONObject item = new JSONObject("{\"symbol\":\"00700\",\"price\":\"390\",\"preClose\":\"400\",\"high\":\"401\",\"CHTName\":\"騰訊控股\"}");
        // The push names the code "symbol", and it carries no currency. The expected HKD can only
        // come from the shown bean passed in.
        ProductBean quote = SocketHandle.PackagePriceData(item, shown, null);
        assertEquals("390", quote.getLastPrice());
        assertEquals("401", quote.getHigh());
        assertEquals("騰訊控股", quote.getChtname());
        assertEquals("HKD", quote.getCurrencyCode());
        // The change is price minus preClose: 390 - 400 = -10. The percentage is -10 / 400 =
        // -2.5%, shown with two decimals as -2.50.
        assertEquals("-10", quote.getChangePrice());
        assertEquals("-2.50", quote.getPctChange());
    }
}
