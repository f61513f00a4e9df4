/*
 * Holds app-wide constants: preference and server-setting keys, product, voucher and exchange
 * codes, comma-separated field lists for quote and account requests, unit suffixes for big
 * numbers, language codes and default setting indices. Everything is a constant except
 * LOGUT_BROADCAST_ACTION, which is a mutable static built from the logout receiver's class name.
 * AppContext reads DEFAULT_DATE, DEFAULT_COLOR, DEFAULT_LANG and REALM_DB_VERSION at startup, and
 * reads AMSPrice as a preference key in useAMSPrice.
 */
package com.solmevik.asiaLink;

import com.solmevik.asiaLink.business.broadcast.LogoutBroadcastReceiver;

/**
 * 全局变量
 *
 */
public class AppConfig {

    public static final long DELAYED_TIME = 500;
    // 退出
    public static String LOGUT_BROADCAST_ACTION = LogoutBroadcastReceiver.class.getName();

    /**
     * Key name only; the value it stands for is stored elsewhere under this string.
     */
    public static final String IS_HIDE_MONEY = "is_hide_money";

    // 显示行情状态
    public static final boolean isShowMarketStatus = true;//是否显示行情状态

    /**
     * Each of these keys is spelled the same as its constant name, so renaming the constant does
     * not change the stored key.
     */
    public static final String aosUrl = "aosUrl";
    public static final String chartUrl = "chartUrl";
    public static final String disclaimerURL = "disclaimerURL";
    /**
     * Despite the URL names, both hold the same mipmap resource id, so they are drawable ids to
     * load, not addresses.
     */
    public static final int DEFAULT_CHART_URL = R.mipmap.pic_loading2;
    public static final int  DEFAULT_NO_FOUND_URL= R.mipmap.pic_loading2;
    public static final String STOCK_TYPE = "stock";
    public static final String BOND_TYPE = "bond";
    public static final String FUND_TYPE = "fund";
    /**
     * Voucher types use "security" for stock, not the "stock" string used by STOCK_TYPE, so the
     * two sets of codes are not interchangeable.
     */
    public static final String VOUCHERTYPE_CASH = "cash";
    public static final String VOUCHERTYPE_STOCK = "security";
    /**
     * Exchange codes are compared as plain strings, so their case and spelling must match what the
     * server sends.
     */
    public static final String EXCHANGE_HKFE = "HKFE";
    public static final String EXCHANGE_SEHK = "SEHK";
    public static final String EXCHANGE_OSE = "OSE";
    public static final String EXCHANGE_SZSE = "SZSE";
    public static final String EXCHANGE_SHSE = "SHSE";
    public static final String EXCHANGE_CBOT = "CBOT";
    public static final String EXCHANGE_US = "US";
    public static final String EXCHANGE_SGX = "SGX";
    public static final String EXCHANGE_CME = "CME";

    public static final int DEFAULT_DECIMAL_VALUE = 2; // 默认保留两位小数

    public static final String SPREAD_VALUE = "1";      //点差默认为1

    //股票明细字段
    public static final String stockDetailField =
            "symbol,price,preClose,open,high,low,turnover,volume,quoteUsage,quoteBalance,time,contractSize,maturity,series,strikePrice,callPut,productType,subMarket,CHSName,CHTName,shortNameEx,name,bid,ask,bidSize,askSize,chartUrl";
    //账户信息字段
    public static final String assetsFutrueField = "equity,futureUnrealizedPL,futurePL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,initialMargin,maintenanceMargin,marginCall";

    /**
     * Same field list as assetsFutrueField but a separate constant, so editing one leaves the
     * other unchanged.
     */
    public static final String accountFutrueField = "equity,futureUnrealizedPL,futurePL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,initialMargin,maintenanceMargin,marginCall";

    //账户信息字段
    public static final String assetsStockField = "totalAsset,stockPL,cashBalance,tradeLimit,amountBuy,amountSell,acceptValue,marketValue";
    /**
     * Differs from assetsStockField in both order and content: it adds bodTradeLimit and
     * bodCashBalance and drops amountBuy and amountSell.
     */
    public static final String accountStockField = "totalAsset,marketValue,stockPL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,acceptValue";

    /**
     * Status flags are strings, so compare them with equals; "1" is success and "0" is failure.
     */
    public static final String SUCCESS = "1";
    public static final String FAIL = "0";

    /**
     * Every suffix starts with a space so it can be appended straight to a formatted number, e.g.
     * "1.23" + FORMAT_BIG_NUMBER_QUANTITY_SC_Y gives "1.23 亿".
     */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_SC_Y = " 亿";			// 简体人民币中文亿
    public static final String FORMAT_BIG_NUMBER_QUANTITY_SC_W = " 万";			// 简体人民币中文万
    public static final String FORMAT_BIG_NUMBER_QUANTITY_EN_B = " B";			// 英文b
    public static final String FORMAT_BIG_NUMBER_QUANTITY_EN_M = " M";			// 英文m
    public static final String FORMAT_BIG_NUMBER_QUANTITY_EN_K = " K";			// 英文k
    /**
     * Holds the same text as FORMAT_BIG_NUMBER_QUANTITY_SC_Y.
     */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_DEFAULT = " 亿";		// 默认人民币中文亿
    public static final String FORMAT_BIG_NUMBER_QUANTITY_TC_Y = " 億";    //繁體中文億
    public static final String FORMAT_BIG_NUMBER_QUANTITY_TC_W = " 萬";    //繁體中文萬

    //数据 过滤器
    public static final String  DATA_FILTERS = "dataFilters";

    public static final String EN_EN_TYPE = "en"; //语言标志
    public static final String EN_TC_TYPE = "tc";
    public static final String EN_SC_TYPE = "sc";

    /**
     * Used by AppContext.initSettingMess as an index into the set_date_arrays resource when no
     * user is logged in.
     */
    public static final int DEFAULT_DATE = 0; // 默认年月日格式yyyy-mm-dd
    /**
     * In AppContext.initSettingMess a color setting of 0 makes rises green and falls red; any
     * other value swaps them.
     */
    public static final int DEFAULT_COLOR = 0; // 默认涨跌颜色
    /**
     * An index into set_lang_code_arrays, picked by AppContext.initSettingMess when the device
     * language is not Chinese.
     */
    public static final int DEFAULT_LANG = 2; // 默认语言英文

    public static final String  TRADE_DAY = "tradeDay";

    public static final String AMSPrice = "AMSPrice";

    /**
     * Upper-case keys, kept separate from the camel-case keys below; each constant's value is the
     * exact key string.
     */
    public static final String supportPerClick = "SUPPORT_PER_CLICK";
    public static final String showMarketStatus = "SHOW_MARKET_STATUS";
    public static final String bankBalanceMode = "BANK_BALANCE_MODE";
    public static final String showMarketDataAfterLogin = "SHOW_MARKET_DATA_AFTER_LOGIN";

    public static final String delayMarketDataExchange = "DELAY_MARKET_DATA_EXCHANGE";
    public static final String vendorMarketDataExchange = "VENDOR_MARKET_DATA_EXCHANGE";

    /**
     * A compile-time constant, so any branch that tests it is fixed when the app is built.
     */
    public static final boolean isSupportPerClick = false;
    public static final String changePasswordRule = "changePasswordRule";
    public static final String loginServiceHour = "loginServiceHour";
    public static final String isCheckMarketEntitle = "isCheckMarketEntitle";

    public static final String marketDataPowerBy = "marketDataPowerBy";

    public static final String accountBalanceDisplay = "ACCOUNT_BALANCE_DISPLAY";

    /**
     * Passed to Realm as the schema version in AppContext.initRealm; a database file with a lower
     * version goes through Migration when it is opened.
     */
    public static final int REALM_DB_VERSION = 10;
    public static final int PAGE_SIZE = 15;

}
