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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
                PreferenceUtil.commitBoolean(key, "true".equalsIgnoreCase(value) || "1".equals(value));
            }
        }
    }

    public static CharSequence getLoginSystemTip() {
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
        return !isInList(AppConfig.vendorMarketDataExchange, exchange)
                && !isInList(AppConfig.delayMarketDataExchange, exchange);
    }

    /** Some exchange's market data is delayed. */
    public static boolean isShowDelayTime() {
        return !StringUtils.getIsEmpty(PreferenceUtil.getString(AppConfig.delayMarketDataExchange, ""));
    }

    /** The exchange's last prices are delayed. */
    public static boolean isShowDelayTimeByLast(String exchange) {
        return isInList(AppConfig.delayMarketDataExchange, exchange);
    }

    /** Some exchange has last prices (vendor or delayed), so values may rest on them rather than on previous closes. */
    public static boolean isLastOrPre() {
        return !StringUtils.getIsEmpty(PreferenceUtil.getString(AppConfig.vendorMarketDataExchange, ""))
                || isShowDelayTime();
    }

    /** True when one of the comma-separated exchanges is in the comma list kept under the key. */
    private static boolean isInList(String key, String exchanges) {
        if (StringUtils.getIsEmpty(exchanges)) {
            return false;
        }
        String list = "," + PreferenceUtil.getString(key, "").replace(" ", "") + ",";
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
        return "1".equals(status) || "2".equals(status) || "5".equals(status) || "8".equals(status) || "100".equals(status);
    }

    public static boolean isCanChange(String status) {
        return "1".equals(status) || "2".equals(status) || "100".equals(status);
    }

    /** Buttons of the trade tab's operate grid. */
    public static int operateBtnCount(Activity activity) {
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
        for (int i = 0; exchangeArray != null && i < exchangeArray.length(); i++) {
            JSONObject item = exchangeArray.optJSONObject(i);
            if (item != null && item.optString("exchange", "").equals(bean.getExchangeCode())) {
                return item.optString("status", "");
            }
        }
        return "";
    }

    /**
     * A server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in the user's date format: type 1 date
     * and time, 5 the date only, 7 the time only. Empty or unreadable text is shown as it came. The
     * last argument (0 at every call) is not read.
     */
    public static String getDateFormatMess(String date, int type, int mode) {
        if (StringUtils.getIsEmpty(date)) {
            return "";
        }
        try {
            String dateFormat = AppContext.getInstance().getTimeFormat();
            String pattern = type == 5 ? dateFormat : type == 7 ? "HH:mm:ss" : dateFormat + " HH:mm:ss";
            return DateUtil.dateToDateString(new SimpleDateFormat(date.trim().length() > 10 ? DateUtil.FORMAT_DATE_TIME
                    : DateUtil.FORMAT_DATE, Locale.getDefault()).parse(date.trim()), pattern);
        } catch (ParseException e) {
            return date;
        }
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
        int dash = number.lastIndexOf('-');
        String num = number.substring(dash + 1);
        if (num.length() <= 4) {
            return number;
        }
        return number.substring(0, dash + 1) + "****" + num.substring(num.length() - 4);
    }

    public static FavBean doFavData(ProductBean bean) {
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
        List<HoldAccountBean> sorted = new ArrayList<HoldAccountBean>(list);
        for (int i = 0; i < sorted.size(); i++) {
            if (StringUtils.getIsEmpty(sorted.get(i).getCurrency())) {
                sorted.add(0, sorted.remove(i));
                return sorted;
            }
        }
        for (int i = 0; i < sorted.size(); i++) {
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
}
