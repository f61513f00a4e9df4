/*
 * Stateless converters sharing one Gson: most items map straight onto a bean class by their own
 * key names, while a "price" item is merged onto an existing ProductBean through a JSON tree. The
 * spread helpers parse the table text on every call and answer "" or -1 instead of throwing, so a
 * step from getSpreadValueBySpread can go straight into getDecimalValue.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.db.bean.CurrencyBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns the items of the socket.io "data" messages into the db beans the screens store and show,
 * and works out price steps and decimal places from a product's spread table. A spread table, as
 * RealmHelper.querySpreadData returns it, is {"code": ..., "table": [[from, to, step], ...]}: prices
 * from "from" up to "to" move by "step".
 */
public class SocketHandle {

    private static final Gson GSON = new Gson();

    // Keys of a "price" item (as AppConfig.stockDetailField names them) and the ProductBean fields they fill.
    private static final String[][] PRICE_FIELDS = {{"symbol", "symbolCode"}, {"price", "lastPrice"},
            {"preClose", "preClosePrice"}, {"open", "open"}, {"high", "high"}, {"low", "low"}, {"bid", "bid"},
            {"ask", "ask"}, {"bidSize", "bidSize"}, {"askSize", "askSize"}, {"volume", "volume"},
            {"turnover", "turnover"}, {"time", "priceDate"}, {"contractSize", "contractSize"},
            {"maturity", "maturity"}, {"series", "series"}, {"strikePrice", "strikePrice"}, {"callPut", "callPut"},
            {"name", "name"}, {"shortNameEx", "shortNameEx"}, {"CHSName", "chsname"}, {"CHTName", "chtname"}};

    /**
     * The shown product with the quote of a "price" item laid over it, and its change from the
     * previous close worked out again. A new bean; the one passed in is left as it was. The
     * account's real-time quotes used and left, where the item has them, go to AppContext.
     */
    public static ProductBean PackagePriceData(JSONObject item, ProductBean bean, Activity activity) {
        // The has checks keep an item without these keys from resetting the counters; a
        // non-numeric value reads as 0.
        if (item.has("quoteUsage")) {
            AppContext.getInstance().setQuoteUsage(item.optInt("quoteUsage"));
        }
        if (item.has("quoteBalance")) {
            AppContext.getInstance().setQuoteBalance(item.optInt("quoteBalance"));
        }
        // The bean becomes a tree keyed by its field names so the item's keys can be renamed onto
        // it; fields the item lacks keep the bean's values, and a null bean starts from nothing.
        JsonObject fields = bean == null ? new JsonObject() : GSON.toJsonTree(bean).getAsJsonObject();
        for (String[] key : PRICE_FIELDS) {
            if (item.has(key[0])) {
                fields.addProperty(key[1], item.optString(key[0]));
            }
        }
        try {
            // A missing price makes get return null and throw, as does text that is not a number.
            // With last 10.5 and previous close 10 the change is "0.5" and the percentage is 0.5 ×
            // 100 / 10 = "5.00", rounded half up to 2 places.
            BigDecimal change = new BigDecimal(fields.get("lastPrice").getAsString())
                    .subtract(new BigDecimal(fields.get("preClosePrice").getAsString()));
            fields.addProperty("changePrice", change.toPlainString());
            fields.addProperty("pctChange", change.multiply(BigDecimal.valueOf(100))
                    .divide(new BigDecimal(fields.get("preClosePrice").getAsString()), 2, RoundingMode.HALF_UP).toPlainString());
        } catch (RuntimeException e) {
            // No last price or previous close (or a zero close) yet: the change stays as it was.
        }
        return GSON.fromJson(fields, ProductBean.class);
    }

    public static OrderBookBean PackageOrderData(JSONObject item, Activity activity) {
        // Item keys must match OrderBookBean field names; Gson drops keys that have no field.
        return GSON.fromJson(item.toString(), OrderBookBean.class);
    }

    public static HoldProductBean PackageHoldData(JSONObject item, Activity activity) {
        return GSON.fromJson(item.toString(), HoldProductBean.class);
    }

    public static HoldAccountBean PackageAccountData(JSONObject item) {
        return GSON.fromJson(item.toString(), HoldAccountBean.class);
    }

    public static CurrencyBean PackageCurrencyData(JSONObject item, Activity activity) {
        return GSON.fromJson(item.toString(), CurrencyBean.class);
    }

    /**
     * The step of the spread band the price is in; "" without a spread table or a price.
     */
    public static String getSpreadValueBySpread(String spreadData, String price) {
        return getStep(spreadData, price, false);
    }

    /**
     * The steps of the minus and plus buttons beside a typed price: at a band edge the step down
     * is the lower band's, so 10 in bands ..10 by 0.01 and 10..20 by 0.02 gives {"0.01", "0.02"}.
     */
    public static String[] getSpreadValueToInput(String spreadData, String price) {
        return new String[]{getStep(spreadData, price, true), getStep(spreadData, price, false)};
    }

    /**
     * The step of the band from <= price < to (down: from < price <= to), the last band's above
     * the table.
     */
    private static String getStep(String spreadData, String price, boolean down) {
        try {
            // Any failure, whether no table, bad JSON, or a null or non-numeric price, ends in "".
            JSONArray table = new JSONObject(spreadData).getJSONArray("table");
            BigDecimal value = new BigDecimal(price.replace(",", "").trim());
            JSONArray band = null;
            // Only the "to" bound is compared and "from" is never read, so a price below the first
            // band still gets its step. With bands [0,10,0.01] and [10,20,0.02], price 10 going up
            // skips the first band (10 is not below 10) and stops at the second, giving 0.02;
            // going down it stops at the first, 0.01; price 25 runs past both and keeps the last,
            // 0.02.
            for (int i = 0; i < table.length(); i++) {
                band = table.getJSONArray(i);
                int compare = value.compareTo(new BigDecimal(band.getString(1)));
                if (compare < 0 || down && compare == 0) {
                    break;
                }
            }
            // An empty table leaves band null, which throws here and gives "".
            return band.getString(2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The decimal places a price is shown with: those of its spread step, plus extra (1 for cost
     * and average fill prices, which fall between steps). -1, which shows the price as it is,
     * when the step is unknown.
     */
    public static int getDecimalValue(String spreadValue, int extra) {
        try {
            // Trailing zeros are stripped first: "0.010" has 2 places, so with extra 1 the result
            // is 3. "100" becomes 1E+2 with scale -2, which max lifts to 0. A null or empty step
            // throws and gives -1, and extra is not added then.
            return Math.max(0, new BigDecimal(spreadValue).stripTrailingZeros().scale()) + extra;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * The currency as shown: its code.
     */
    public static String getCurrencyName(String currencyCode, Context context) {
        return currencyCode == null ? "" : currencyCode;
    }

    /**
     * The product name in the language shown: simplified or traditional Chinese, else the short
     * English name; the full name when that one is empty.
     */
    public static String getProName(String chsname, String chtname, String shortNameEx, String name) {
        String langCode = AppContext.getInstance().getLangCode();
        // Any language code other than "sc" or "tc" uses shortNameEx, and "tc" with an empty
        // chtname falls back to name.
        String proName = "sc".equals(langCode) ? chsname : "tc".equals(langCode) ? chtname : shortNameEx;
        return StringUtils.isEmpty(proName) ? name : proName;
    }
}
