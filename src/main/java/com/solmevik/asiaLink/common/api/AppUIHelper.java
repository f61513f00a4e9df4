/*
 * Builds explicit intents for the login, search, quote, order-ticket, order-book and settings
 * screens and starts them from the caller. Each extra key written here is what the target screen
 * receives, so renaming a key on one side means the value arrives missing on the other. The three
 * order-ticket paths share orderTicket, which sets symbol, exchange and side. The copy and search
 * variants then add their own extra on top of that. Entries that expect a reply use
 * startActivityForResult, so they take an Activity rather than a Context.
 */
package com.solmevik.asiaLink.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.order.activity.OrderTicketActivity;
import com.solmevik.asiaLink.business.orderBook.activity.OrderBookHisActivity;
import com.solmevik.asiaLink.business.orderBook.activity.OrderBookMainActivity;
import com.solmevik.asiaLink.business.orderBook.activity.OrderBookOpActivity;
import com.solmevik.asiaLink.business.setting.activity.SettingsActivity;
import com.solmevik.asiaLink.business.market.activity.ProSearchActivity;
import com.solmevik.asiaLink.business.stock.activity.StockDetailActivity;

/**
 * Opens the app's screens for their callers.
 */
public class AppUIHelper {

    /**
     * After a forced logout: the login screen as the only screen left. Works from a service too,
     * as the screen starts in a new task.
     */
    public static void logoutActivity(Context context, Class<?> loginClass) {
        // loginClass comes from the caller rather than being fixed, so the caller decides which
        // screen becomes the root of the new task.
        Intent intent = new Intent(context, loginClass);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK, which works only
        // together with NEW_TASK, finishes every screen in that task, so back cannot leave the
        // login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The login screen; currentPosition is the main tab to show once logged in. */
    public static void startLoginActivity(Activity activity, int currentPosition) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Both startLoginActivity variants store the tab index under the same "currentPosition"
        // key, so the login screen gets it the same way on either path.
        intent.putExtra("currentPosition", currentPosition);
        activity.startActivity(intent);
    }

    /** The login screen for a result under requestCode. */
    public static void startLoginActivity(Activity activity, int currentPosition, int requestCode) {
        // Same extra as the plain variant, but the outcome returns to activity.onActivityResult
        // under requestCode, so the caller can react once the login screen closes.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                .putExtra("currentPosition", currentPosition), requestCode);
    }

    /** Product search; productType says which screen asks ("" market tab, "stock" stock detail). */
    public static void startSearchActivity(Activity activity, String productType) {
        Intent intent = new Intent(activity, ProSearchActivity.class);
        // An empty productType is still put, as an empty string, so the extra is present for both
        // the market-tab and stock-detail callers.
        intent.putExtra("productType", productType);
        activity.startActivity(intent);
    }

    /** The settings hub. */
    public static void startSettingsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /** The quote of a symbol, without recording it in the browsing history. */
    public static void startStockActivitySimple(Context context, String symbolCode, String exchangeCode) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        // There is no optionPosition and no result call here, since nothing is handed back from
        // this path.
        intent.putExtra("symbolCode", symbolCode);
        intent.putExtra("exchangeCode", exchangeCode);
        context.startActivity(intent);
    }

    /**
     * The quote of a symbol found by a search: it is recorded in the browsing history, and the
     * result (request 0) hands back position and the favourite state.
     */
    public static void startStockActivityFromSearch(Activity activity, String symbolCode, String exchangeCode, int position) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        intent.putExtra("symbolCode", symbolCode);
        intent.putExtra("exchangeCode", exchangeCode);
        // optionPosition carries the caller's list position, so the result can be matched to the
        // row that opened the quote.
        intent.putExtra("optionPosition", position);
        // Request code 0 is also used by startStockBuyActivityFromSearch, so a caller using both
        // tells the results apart by their data, not by the code.
        activity.startActivityForResult(intent, 0);
    }

    /** The buy ticket of a symbol found by a search (previous-close markets). */
    public static void startStockBuyActivityFromSearch(Activity activity, String symbolCode, String exchangeCode, int position) {
        // Always the buy side; optionPosition is added after orderTicket's common extras.
        Intent intent = orderTicket(activity, symbolCode, exchangeCode, true);
        intent.putExtra("optionPosition", position);
        activity.startActivityForResult(intent, 0);
    }

    /** The order ticket of a symbol, on the buy side. */
    public static void startStockBuyActivity(Context context, String symbolCode, String exchangeCode) {
        context.startActivity(orderTicket(context, symbolCode, exchangeCode, true));
    }

    /** The order ticket of a symbol, on the sell side. */
    public static void startStockSellActivity(Context context, String symbolCode, String exchangeCode) {
        context.startActivity(orderTicket(context, symbolCode, exchangeCode, false));
    }

    /** The order ticket of a symbol with a price copied from a quote page; isBuy picks the side. */
    public static void startStockCopyActivity(Context context, String symbolCode, String exchangeCode, boolean isBuy, String copyPrice) {
        // putExtra returns the same intent, so the chain starts exactly what orderTicket built,
        // plus copyPrice.
        context.startActivity(orderTicket(context, symbolCode, exchangeCode, isBuy).putExtra("copyPrice", copyPrice));
    }

    /**
     * Shared by every order-ticket entry, so the symbolCode, exchangeCode and isBuy key names stay
     * the same on all paths.
     */
    private static Intent orderTicket(Context context, String symbolCode, String exchangeCode, boolean isBuy) {
        Intent intent = new Intent(context, OrderTicketActivity.class);
        intent.putExtra("symbolCode", symbolCode);
        intent.putExtra("exchangeCode", exchangeCode);
        intent.putExtra("isBuy", isBuy);
        return intent;
    }

    /** The working orders, to change or cancel one. */
    public static void starOrderBookOpActivity(Activity activity) {
        // The order-book screens get no extras from their callers.
        activity.startActivity(new Intent(activity, OrderBookOpActivity.class));
    }

    /** Today's orders. */
    public static void starOrderBookActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrderBookMainActivity.class));
    }

    /** The order history. */
    public static void starOrderBookHisActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrderBookHisActivity.class));
    }
}
