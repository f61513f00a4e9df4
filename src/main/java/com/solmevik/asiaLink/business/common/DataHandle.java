/*
 * Static helpers whose only fields are constant tables; the shared state is the preference store.
 * saveSettingInfo writes server settings under their AppConfig key names, and the tip getters and
 * exchange checks read those same keys, so before a settings reply is saved the tips are empty and
 * every exchange counts as previous-close mode. Exchange checks all go through isInList over
 * stored comma lists. Date helpers read back-end texts with a fixed pattern list and write them in
 * the user's format from AppContext, and the rest map codes and beans for the screens.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.Html;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 业务数据处理: the server's settings kept in the preferences and read back, the market-data mode
 * of each exchange, order status rules, and the small conversions the screens share.
 */
public class DataHandle {

    // Settings kept as text: URLs, comma lists of exchanges, tips, the account display JSON
    private static final String[] SETTING_STRINGS = {AppConfig.aosUrl, AppConfig.chartUrl, AppConfig.disclaimerURL,
            AppConfig.AMSPrice, AppConfig.TRADE_DAY, AppConfig.delayMarketDataExchange,
            AppConfig.vendorMarketDataExchange, AppConfig.changePasswordRule, AppConfig.loginServiceHour,
            AppConfig.marketDataPowerBy, AppConfig.accountBalanceDisplay};
    // Settings kept as switches; the server sends true/false or 1/0
    private static final String[] SETTING_BOOLEANS = {AppConfig.isCheckMarketEntitle, AppConfig.supportPerClick,
            AppConfig.showMarketStatus, AppConfig.bankBalanceMode, AppConfig.showMarketDataAfterLogin};

    public static void showTip(Activity activity, String message) {
        DialogHelp.getMessageDialog(activity, message, null).show();
    }

    /**
     * Keeps each setting the reply's data holds under its own name; settings it leaves out keep
     * their earlier value.
     */
    public static void saveSettingInfo(JSONObject data) {
        for (String key : SETTING_STRINGS) {
            if (data.has(key)) {
                PreferenceUtil.commitString(key, data.optString(key, ""));
            }
        }
        for (String key : SETTING_BOOLEANS) {
            if (data.has(key)) {
                String value = data.optString(key, "");
                // Anything other than true in any case or exactly 1 is saved as false: "TRUE" and
                // "1" give true, while "yes", "0" and "" give false.
                PreferenceUtil.commitBoolean(key, "true".equalsIgnoreCase(value) || "1".equals(value));
            }
        }
    }

    public static CharSequence getLoginSystemTip() {
        // The stored text is read as HTML, so markup in the server's text shows formatted; with
        // nothing stored the result is empty.
        return Html.fromHtml(PreferenceUtil.getString(AppConfig.loginServiceHour, ""));
    }

    public static String getModifyPassTip() {
        return PreferenceUtil.getString(AppConfig.changePasswordRule, "");
    }

    public static CharSequence getSourceTip() {
        return Html.fromHtml(PreferenceUtil.getString(AppConfig.marketDataPowerBy, ""));
    }

    /**
     * Previous-close mode: the exchange has neither vendor nor delayed market data, so only the
     * previous close is shown for it.
     */
    public static boolean isPCloseMode(String exchange) {
        // Both lists are checked with the same exchange text: with vendor list "HK,US" and delayed
        // list "SG", "US" and "SG" are not previous-close mode, while "JP" or an empty exchange
        // is.
        return !isInList(AppConfig.vendorMarketDataExchange, exchange)
                && !isInList(AppConfig.delayMarketDataExchange, exchange);
    }

    /** Some exchange's market data is delayed. */
    public static boolean isShowDelayTime() {
        // Checks only that the delayed list is non-empty, not which exchange a screen shows.
        return !StringUtils.getIsEmpty(PreferenceUtil.getString(AppConfig.delayMarketDataExchange, ""));
    }

    /** The exchange's last prices are delayed. */
    public static boolean isShowDelayTimeByLast(String exchange) {
        return isInList(AppConfig.delayMarketDataExchange, exchange);
    }

    /** Some exchange has last prices (vendor or delayed), so values may rest on them rather than on previous closes. */
    public static boolean isLastOrPre() {
        // True as soon as either stored list has text, whichever exchange is on screen.
        return !StringUtils.getIsEmpty(PreferenceUtil.getString(AppConfig.vendorMarketDataExchange, ""))
                || isShowDelayTime();
    }

    /** True when one of the comma-separated exchanges is in the comma list kept under the key. */
    private static boolean isInList(String key, String exchanges) {
        if (StringUtils.getIsEmpty(exchanges)) {
            return false;
        }
        // Commas at both ends and no spaces make every entry match whole: stored "HK, HKF" becomes
        // ",HK,HKF," so "HK" finds ",HK," but "H" finds nothing, although a plain contains would
        // match it.
        String list = "," + PreferenceUtil.getString(key, "").replace(" ", "") + ",";
        // The argument may itself list several exchanges; one match is enough, and blank entries
        // such as the gap in "HK,,US" are skipped.
        for (String exchange : exchanges.split(",")) {
            if (!exchange.trim().isEmpty() && list.contains("," + exchange.trim() + ",")) {
                return true;
            }
        }
        return false;
    }

    /** omsProductType "2" futures, "3" options. */
    public static boolean isFutureOrOption(String productType) {
        return "2".equals(productType) || "3".equals(productType);
    }

    public static boolean isCanCancel(String status) {
        // Compared against string literals, so null gives false; every status that allows a change
        // also allows a cancel, while 5 and 8 allow only a cancel.
        return "1".equals(status) || "2".equals(status) || "5".equals(status) || "8".equals(status) || "100".equals(status);
    }

    public static boolean isCanChange(String status) {
        return "1".equals(status) || "2".equals(status) || "100".equals(status);
    }

    /** Buttons of the trade tab's operate grid. */
    public static int operateBtnCount(Activity activity) {
        // The count is the length of the string array resource, so it changes with that array.
        return activity.getResources().getStringArray(R.array.order_operate_arrays).length;
    }

    public static void setExchangeUI(TextView textView, String exchange) {
        textView.setText(exchange == null ? "" : exchange);
    }

    /**
     * The status the exchange pushes ({exchange, subMarket, status}) for the product's exchange,
     * or "" before one has come.
     */
    public static String getExchangeStatusInfo(JSONArray exchangeArray, ProductBean bean, Activity activity) {
        // The null check in the loop condition makes a missing array return ""; items that are not
        // objects are skipped, the first item whose exchange equals the product's wins, and
        // subMarket is not compared.
        for (int i = 0; exchangeArray != null && i < exchangeArray.length(); i++) {
            JSONObject item = exchangeArray.optJSONObject(i);
            if (item != null && item.optString("exchange", "").equals(bean.getExchangeCode())) {
                return item.optString("status", "");
            }
        }
        return "";
    }

    /** "demo2@example.com" → "de****@example.com". */
    public static String doEmailInfo(String email) {
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        return email.substring(0, at > 2 ? 2 : 1) + "****" + email.substring(at);
    }

    /** "852-91234567" → "852-****4567": the country code stays, the number shows its last 4 digits. */
    public static String doNumberInfo(String number) {
        // Without a dash lastIndexOf is -1, so the whole text is the number and no prefix stays:
        // "91234567" gives "****4567". A number of four digits or fewer, such as "852-1234", comes
        // back unchanged; a null text throws.
        int dash = number.lastIndexOf('-');
        String num = number.substring(dash + 1);
        if (num.length() <= 4) {
            return number;
        }
        return number.substring(0, dash + 1) + "****" + num.substring(num.length() - 4);
    }

    public static FavBean doFavData(ProductBean bean) {
        // Only identity, names and the last and previous-close prices are copied; other product
        // fields are not.
        FavBean favBean = new FavBean();
        favBean.setSymbolCode(bean.getSymbolCode());
        favBean.setExchangeCode(bean.getExchangeCode());
        favBean.setName(bean.getName());
        favBean.setChsname(bean.getChsname());
        favBean.setChtname(bean.getChtname());
        favBean.setShortNameEx(bean.getShortNameEx());
        favBean.setLastPrice(bean.getLastPrice());
        favBean.setPreClose(bean.getPreClosePrice());
        return favBean;
    }

    /** Fills the browsing-history record from the product (both callers pass isNew true). */
    public static void updataHisData(ProductBean bean, HisRecordsBean hisBean, boolean isNew) {
        // Identity, names, currency, type and risk level are copied but no prices, so a history
        // record carries no quote.
        hisBean.setSymbolCode(bean.getSymbolCode());
        hisBean.setExchangeCode(bean.getExchangeCode());
        hisBean.setName(bean.getName());
        hisBean.setChsname(bean.getChsname());
        hisBean.setChtname(bean.getChtname());
        hisBean.setShortNameEx(bean.getShortNameEx());
        hisBean.setCurrency(bean.getCurrency());
        hisBean.setCurrencyCode(bean.getCurrencyCode());
        hisBean.setProductType(bean.getProductType());
        hisBean.setRiskLevel(bean.getRiskLevel());
        hisBean.setShortName(bean.getShortName());
        hisBean.setSymbolName(bean.getSymbolName());
    }

    /**
     * The account without a currency (the base total), else the base currency's account, first;
     * the others keep their order.
     */
    public static List<HoldAccountBean> sortAccountList(List<HoldAccountBean> list, String baseCurrency) {
        // Works on a copy, so the caller's list is unchanged; moving one item to index 0 with
        // remove and add keeps the others in their order.
        List<HoldAccountBean> sorted = new ArrayList<HoldAccountBean>(list);
        for (int i = 0; i < sorted.size(); i++) {
            if (StringUtils.getIsEmpty(sorted.get(i).getCurrency())) {
                // The currency-less total wins and returns at once, even when a base-currency
                // account also exists: [USD, HKD, none] with base HKD gives [none, USD, HKD].
                sorted.add(0, sorted.remove(i));
                return sorted;
            }
        }
        for (int i = 0; i < sorted.size(); i++) {
            // Reached only when every account has a currency: [USD, HKD] with base HKD gives [HKD,
            // USD]; without a match the order stays.
            if (sorted.get(i).getCurrency().equals(baseCurrency)) {
                sorted.add(0, sorted.remove(i));
                break;
            }
        }
        return sorted;
    }

    /**
     * Asks the user whether to open a page whose certificate is not trusted, and proceeds or
     * cancels on the answer. Returns false: the error is handled here.
     */
    public static boolean doWebviewSsl(WebView view, final SslErrorHandler handler, SslError error) {
        // Not cancelable, so the back key cannot close the dialog without one of the two buttons,
        // and the handler always gets either proceed or cancel.
        new AlertDialog.Builder(view.getContext())
                .setMessage(R.string.webview_ssl_error_tip)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).show();
        return false;
    }

    // Date texts as the back end sends them, tried in turn
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd",
            "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * A date from the back end in the user's date format: type 1 date and time, 5 the date, 7 the
     * time. Every caller passes 0 as the last argument. A text no pattern reads is shown as it came.
     */
    public static String getDateFormatMess(String value, int type, int unused) {
        // A null, empty or unreadable value makes parseDate return null; null then comes back as
        // "" and any other text unchanged.
        Date date = parseDate(value);
        if (date == null) {
            return value == null ? "" : value;
        }
        String timeFormat = AppContext.getInstance().getTimeFormat();
        // Any type other than 5 or 7, not just 1, gets date and time: a user format "dd/MM/yyyy"
        // gives "dd/MM/yyyy HH:mm:ss" for type 1 and stays "dd/MM/yyyy" for type 5.
        String format = type == 7 ? "HH:mm:ss" : type == 5 ? timeFormat : timeFormat + " HH:mm:ss";
        return DateUtil.dateToDateString(date, format);
    }

    /**
     * A date written in the given format, in the user's date format.
     */
    public static CharSequence getDateByFormat(String value, String format) {
        return convertDate(value, format, AppContext.getInstance().getTimeFormat());
    }

    /**
     * A date written in the user's date format, in the given format.
     */
    public static String getDateToFormat(String value, String format) {
        return convertDate(value, AppContext.getInstance().getTimeFormat(), format);
    }

    private static String convertDate(String value, String from, String to) {
        try {
            // Locale.US keeps digits and month names read the same on every device locale. The
            // default lenient parser reads a leading date and ignores trailing text. A null value
            // or format throws NullPointerException, which is caught and gives back the value; a
            // malformed pattern throws IllegalArgumentException, which is not caught.
            return DateUtil.dateToDateString(new SimpleDateFormat(from, Locale.US).parse(value), to);
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }

    private static Date parseDate(String value) {
        if (StringUtils.getIsEmpty(value)) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict reading rejects impossible fields such as month 13 or day 32 instead of
            // rolling them into the next month or year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value.trim(), position);
            // Requiring the whole trimmed text to be read stops a pattern from accepting just a
            // prefix: a date-only text fails the two time patterns, a text with a time fails the
            // date-only ones, and an eight-digit text fails "yyyy-MM-dd" and is read by
            // "yyyyMMdd".
            if (date != null && position.getIndex() == value.trim().length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * EIPO is offered when the login reply gave its address.
     */
    public static boolean isShowEipo() {
        return !StringUtils.getIsEmpty(AppContext.getInstance().getLoginUser().getEipoUrl());
    }

    /**
     * The title of a fee row from its fee code; the same codes name the same fees on every exchange.
     */
    public static CharSequence getFeeTitleByExchange(String exchange, String feeCode) {
        int title;
        // A null fee code throws NullPointerException, since a switch on a String calls hashCode;
        // unknown codes fall to the other-fee title.
        switch (feeCode) {
            case "402": title = R.string.fee_commission; break;
            case "100": title = R.string.fee_ccass; break;
            case "403": title = R.string.fee_stamp; break;
            case "404": title = R.string.fee_levy; break;
            case "421": title = R.string.fee_trading; break;
            case "422": title = R.string.fee_tax; break;
            case "423": title = R.string.fee_investor_levy; break;
            default: title = R.string.fee_other; break;
        }
        return AppContext.context().getString(title);
    }
}
