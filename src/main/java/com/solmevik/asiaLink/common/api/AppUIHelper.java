package com.solmevik.asiaLink.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's screens for their callers.
 */
public class AppUIHelper {

    /**
     * After a forced logout: the login screen as the only screen left. Works from a service too,
     * as the screen starts in a new task.
     */
    public static void logoutActivity(Context context, Class<?> loginClass) {
        Intent intent = new Intent(context, loginClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The order ticket on the buy side, for this product or (nulls) for one the user searches. */
    public static void startStockBuyActivity(Context context, String symbolCode, String exchangeCode) {
        context.startActivity(orderTicket(context, symbolCode, exchangeCode, true));
    }

    /** The order ticket on the sell side, for this product or (nulls) for a holding the user picks. */
    public static void startStockSellActivity(Context context, String symbolCode, String exchangeCode) {
        context.startActivity(orderTicket(context, symbolCode, exchangeCode, false));
    }

    /** The buy ticket from a search; with an optionPosition the ticket keeps the product in the browsing history. */
    public static void startStockBuyActivityFromSearch(Activity activity, String symbolCode, String exchangeCode,
                                                       int optionPosition) {
        activity.startActivity(orderTicket(activity, symbolCode, exchangeCode, true)
                .putExtra("optionPosition", optionPosition));
    }

    public static void starOrderBookActivity(Activity activity) {
        activity.startActivity(screen(activity, "orderBook.activity.OrderBookMainActivity"));
    }

    public static void starOrderBookHisActivity(Activity activity) {
        activity.startActivity(screen(activity, "orderBook.activity.OrderBookHisActivity"));
    }

    public static void starOrderBookOpActivity(Activity activity) {
        activity.startActivity(screen(activity, "orderBook.activity.OrderBookOpActivity"));
    }

    private static Intent orderTicket(Context context, String symbolCode, String exchangeCode, boolean isBuy) {
        return screen(context, "order.activity.OrderTicketActivity").putExtra("symbolCode", symbolCode)
                .putExtra("exchangeCode", exchangeCode).putExtra("isBuy", isBuy);
    }

    /**
     * A screen under business/, named: the order screens compile only together with the main screen
     * (IndexActivity, which the order finish screen returns to), and this helper must not wait for it.
     */
    private static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, "com.solmevik.asiaLink.business." + name);
    }
}
