/*
 * Bootstraps the Android application process and serves as a global holder for session and display
 * state. onCreate runs a fixed sequence: crash logging, HTTP client and preferences, Realm,
 * restoring the login from "user.*" properties, an optional socket.io client, display settings,
 * and finally lifecycle callbacks. Login data lives in PropertiesUtil: saveUserInfo writes it and
 * reruns initLogin to refresh the cached fields, getLoginUser reads it back, and cleanLoginInfo
 * and logout remove it. The static accessors return null until onCreate has assigned them.
 */
package com.solmevik.asiaLink;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.facebook.stetho.Stetho;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;
import com.solmevik.asiaLink.business.db.Migration;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.common.api.AppHttpClient;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.common.util.SslUtil;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.log.CrashHandler;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/**
 * <p>
 * 应用程序Context对象
 *
 */
public class AppContext extends Application {

    /**
     * Assigned in onCreate before any init step runs; context() casts _context back to AppContext.
     */
    static Context _context;
    static Resources _resource;
    /**
     * Null until onCreate runs; everything that calls getInstance() depends on this assignment.
     */
    private static AppContext instance;
    /**
     * Default pattern, replaced by an entry from set_date_arrays once initSettingMess runs.
     */
    private String timeFormat = "yyyy-MM-dd";
    /**
     * loginUid, accountId, vendorMode and clientClass are copies taken from stored properties by
     * initLogin, and logout resets them.
     */
    private String loginUid;
    private String accountId;
    private String langCode;
    private String vendorMode;
    private String clientClass;
    private String xx;
    /**
     * These hold resolved color values, not resource ids; the setters do the conversion.
     */
    private int riseColor;
    private int fallColor;
    private RealmHelper mRealmHelper;
    private static SwitchBackgroundCallbacks backgroundCallbacks;
    public static int mFinalCount;
    /**
     * Set true by initLogin when a stored login code exists; it becomes false again only through
     * logout.
     */
    private boolean login;

    /**
     * fQuoteInit becomes true only through setQuoteBalance; setQuoteUsage alone does not set it.
     */
    private int fQuoteUsage = 0;
    private int fQuoteBalance = 0;
    private boolean fQuoteInit = false;


    /**
     * Null until initWebSocket succeeds; each successful call replaces it with a new client.
     */
    private static Socket mSocket;

    /**
     * Builds a socket.io client for the stored oapiUrl and keeps it in mSocket. The client is only
     * created here; socket.io does not connect until connect() is called on it. Any exception is
     * printed and leaves mSocket as it was.
     */
    public static void initWebSocket() {
        try {
            OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
            // Hostname checks delegate to the platform's default HTTPS verifier.
            okhttpBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            try {
                // If the SSL context cannot be built, the error is printed and the builder keeps
                // its default socket factory, so the socket is still created.
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, SslUtil.getTrustManager(), new SecureRandom());
                okhttpBuilder.sslSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpClient okClient = okhttpBuilder.build();
            // Read from stored properties on every call, so it reflects the most recent
            // saveUserInfo.
            String newUrl = AppContext.getInstance().getLoginUser().getOapiUrl();
            IO.Options options = new IO.Options();
            // The same OkHttpClient serves both the websocket transport and HTTP polling, so the
            // TLS settings above apply to both.
            options.webSocketFactory = okClient;
            options.callFactory = okClient;
            // forceNew gives a fresh connection manager each time. With both delays at 100 ms the
            // reconnect interval does not grow, and the client gives up after 5 failed attempts.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionAttempts = 5;
            options.reconnectionDelay = 100;
            options.reconnectionDelayMax = 100;
            mSocket = IO.socket(newUrl, options);
            TLog.i("initWebSocket" , newUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null before initWebSocket, and still null if that call failed the first time.
     */
    public static Socket getSocket() {
        return mSocket;
    }
    @Override
    public void onCreate() {
        // The order matters: instance and _context must exist before RealmHelper and initWebSocket
        // use them, PreferenceUtil.init must precede initLogin, Realm must be configured before
        // initSettingMess reads settings, and initLogin must set the login flag before it is
        // tested.
        super.onCreate();
        instance = this;
        _context = getApplicationContext();
        _resource = _context.getResources();
        initLog();
        init();
        initRealm();
        initLogin();
        // The socket is created only for an existing login, because its URL comes from the stored
        // user.
        if (getInstance().isLogin()) {
            initWebSocket();
        }
        initSettingMess();
        // Kept in a static field so that logout can stop the heartbeat through it.
        backgroundCallbacks = new SwitchBackgroundCallbacks(this);
        registerActivityLifecycleCallbacks(backgroundCallbacks);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Synchronized, but it only returns the field set in onCreate.
     */
    public static synchronized AppContext context() {
        return (AppContext) _context;
    }

    public static Resources resources() {
        return _resource;
    }


    /**
     * 初始化log日志
     */
    private void initLog() {
        // Debug logging is off, and the crash handler is installed before any other init step.
        TLog.setIsDebug(false);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    private void init() {
        AppHttpClient.setHttpClient();
        // Must run before any PreferenceUtil read or write, including the one in initLogin.
        PreferenceUtil.init(this);

    }

    /**
     * getLoginUser always returns a bean, so the logged-in state is decided by whether a login
     * code is stored. On success the cached fields are refreshed and loginCode is also copied into
     * preferences. Otherwise every "user.*" property is removed.
     */
    private void initLogin() {
        LoginUserBean loginUser = getLoginUser();
        if (loginUser != null && loginUser.getLoginCode() != null) {

            login = true;
            vendorMode = loginUser.getVendorMode();
            clientClass = loginUser.getClientClass();
            loginUid = loginUser.getLoginCode();
            accountId = loginUser.getAccountId();

            PreferenceUtil.commitString("loginCode", loginUser.getLoginCode());
        } else {
            cleanLoginInfo();
        }
    }

    /**
     * Chooses the date format, language code and rise/fall colors. A logged-in user's SettingBean
     * comes from Realm; otherwise defaults are built from the device locale. The stored values are
     * indices into resource arrays, so a value outside an array's range throws.
     */
    public void initSettingMess() {
        String[] formatArray = getResources().getStringArray(R.array.set_date_arrays);
        String[] langCodeArrays = getResources().getStringArray(R.array.set_lang_code_arrays);
        SettingBean settingBean;

        if (getInstance().isLogin()) {
            settingBean = new RealmHelper(this).getSettingData();
        } else {
            settingBean = new SettingBean();
            settingBean.setTimeFormat(AppConfig.DEFAULT_DATE);
            settingBean.setColor(AppConfig.DEFAULT_COLOR);
            //系统语言 初始化
            Locale locale = getResources().getConfiguration().locale;
            // Examples: zh_CN gives index 0, zh_TW or zh_HK gives 1, and en_US gives DEFAULT_LANG,
            // which is 2.
            if (locale.getLanguage().endsWith("zh")) {
                if (locale.getCountry().equals("CN")) { //中文简体
                    settingBean.setLangCode(0);
                } else { //中文繁体
                    settingBean.setLangCode(1);
                }
            } else {
                settingBean.setLangCode(AppConfig.DEFAULT_LANG);
            }
        }
        timeFormat = formatArray[settingBean.getTimeFormat()];
        langCode = langCodeArrays[settingBean.getLangCode()];
        // Color setting 0 makes rises green and falls red; every other value reverses them.
        if (settingBean.getColor() == 0) {
            setRiseColor(R.color.vaule_green);
            setFallColor(R.color.vaule_red);
        } else {
            setRiseColor(R.color.vaule_red);
            setFallColor(R.color.vaule_green);
        }
    }

    /**
     * 初始化Realm
     */
    private void initRealm() {
        // Realm.init must come before the configuration is built. The Stetho inspector is attached
        // only in debug builds.
        Realm.init(this);
        if (BuildConfig.DEBUG) Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(RealmInspectorModulesProvider.builder(this).build())
                        .build());
        // All default Realm instances open the file "hs.realm"; a stored schema version lower than
        // REALM_DB_VERSION is upgraded by Migration.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().name("hs.realm")
                .schemaVersion(AppConfig.REALM_DB_VERSION)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(realmConfig);
        // Relies on _context having been assigned earlier in onCreate.
        mRealmHelper = new RealmHelper(AppContext.context());
    }

    public static boolean isFristStart() {
        // Returns true when the key has never been written.
        return PreferenceUtil.getBoolean("KEY_FRIST_START_HS", true);
    }

    public static void setFristStart(boolean status) {
        PreferenceUtil.commitBoolean("KEY_FRIST_START_HS", status);
    }

    /**
     * Removes every key that saveUserInfo can write; a new user field has to be added here, in
     * saveUserInfo and in getLoginUser together.
     */
    public void cleanLoginInfo() {
        PropertiesUtil.remove("user.loginCode", "user.accountId", "user.name",
                "user.passwordExpiryDatetime", "user.lastLoginApp", "user.lastLoginTime", "user.tokenType",
                "user.secondaryTokenType", "user.authorization", "user.skipTradingPassword", "user.tradeExchange",
                "user.cies", "user.marginType", "user.allowOpenClose", "user.allowPrincipal", "user.allowAHFT",
                "user.bcan", "user.marketQuoteList", "user.eipoUrl", "user.oapiUrl", "user.orderHistoryDays",
                "user.settlementInsUrl", "user.heartbeatInterval", "user.sessionTimeout", "user.verifySession",
                "user.clientClass", "user.vendorMode", "user.chartType", "user.sessionId", "user.broker",
                "user.entitlements", "user.vendorLevel", "user.user");
    }

    /**
     * Builds a Properties object whose initializer block adds only the non-null fields of user, so
     * null fields put no entry in what is passed to PropertiesUtil.set. It then reruns initLogin
     * so the cached fields and the login flag match the stored data.
     */
    public void saveUserInfo(final LoginUserBean user) {
        PropertiesUtil.set(new Properties() {
            {
                if (user.getLoginCode() != null) {
                    setProperty("user.loginCode", user.getLoginCode());
                }
                if (user.getAccountId() != null) {
                    setProperty("user.accountId", user.getAccountId());
                }
                if (user.getName() != null) {
                    setProperty("user.name", user.getName());
                }
                if (user.getPasswordExpiryDatetime() != null) {
                    setProperty("user.passwordExpiryDatetime", user.getPasswordExpiryDatetime());
                }
                if (user.getLastLoginApp() != null) {
                    setProperty("user.lastLoginApp", user.getLastLoginApp());
                }
                if (user.getLastLoginTime() != null) {
                    setProperty("user.lastLoginTime", user.getLastLoginTime());
                }
                if (user.getTokenType() != null) {
                    setProperty("user.tokenType", user.getTokenType());
                }
                if (user.getSecondaryTokenType() != null) {
                    setProperty("user.secondaryTokenType", user.getSecondaryTokenType());
                }
                if (user.getAuthorization() != null) {
                    setProperty("user.authorization", user.getAuthorization());
                }
                if (user.getSkipTradingPassword() != null) {
                    setProperty("user.skipTradingPassword", user.getSkipTradingPassword());
                }
                if (user.getTradeExchange() != null) {
                    // Converted with String.valueOf, unlike the other fields, which are passed
                    // directly.
                    setProperty("user.tradeExchange", String.valueOf(user.getTradeExchange()));
                }
                if (user.getCies() != null) {
                    setProperty("user.cies", user.getCies());
                }
                if (user.getMarginType() != null) {
                    setProperty("user.marginType", user.getMarginType());
                }
                if (user.getAllowOpenClose() != null) {
                    setProperty("user.allowOpenClose", user.getAllowOpenClose());
                }
                if (user.getAllowPrincipal() != null) {
                    setProperty("user.allowPrincipal", user.getAllowPrincipal());
                }
                if (user.getAllowAHFT() != null) {
                    setProperty("user.allowAHFT", user.getAllowAHFT());
                }
                if (user.getBcan() != null) {
                    setProperty("user.bcan", user.getBcan());
                }
                if (user.getMarketQuoteList() != null) {
                    setProperty("user.marketQuoteList", user.getMarketQuoteList());
                }
                if (user.getEipoUrl() != null) {
                    setProperty("user.eipoUrl", user.getEipoUrl());
                }
                if (user.getSettlementInsUrl() != null) {
                    setProperty("user.settlementInsUrl", user.getSettlementInsUrl());
                }
                if (user.getOapiUrl() != null) {
                    setProperty("user.oapiUrl", user.getOapiUrl());
                }
                if (user.getOrderHistoryDays() != null) {
                    setProperty("user.orderHistoryDays", user.getOrderHistoryDays());
                }
                if (user.getHeartbeatInterval() != null) {
                    setProperty("user.heartbeatInterval", user.getHeartbeatInterval());
                }
                if (user.getSessionTimeout() != null) {
                    setProperty("user.sessionTimeout", user.getSessionTimeout());
                }
                if (user.getVerifySession() != null) {
                    setProperty("user.verifySession", user.getVerifySession());
                }
                if (user.getClientClass() != null) {
                    setProperty("user.clientClass", user.getClientClass());
                }

                if (user.getVendorMode() != null) {
                    setProperty("user.vendorMode", user.getVendorMode());
                }
                if (user.getChartType() != null) {
                    setProperty("user.chartType", user.getChartType());
                }
                if (user.getSessionId() != null) {
                    setProperty("user.sessionId", user.getSessionId());
                }
                if (user.getBroker() != null) {
                    setProperty("user.broker", user.getBroker());
                }
                if (user.getEntitlements() != null) {
                    setProperty("user.entitlements", user.getEntitlements());
                }
                if (user.getVendorLevel() != null) {
                    setProperty("user.vendorLevel", user.getVendorLevel());
                }
                if (user.getUser() != null) {
                    setProperty("user.user", user.getUser());
                }
            }
        });
        // Without this call, isLogin and the cached ids would still show the previous session.
        initLogin();
    }

    /**
     * Builds a fresh bean from stored properties on every call, so changes to the returned bean
     * are not saved unless it is passed to saveUserInfo.
     */
    public LoginUserBean getLoginUser() {
        LoginUserBean user = new LoginUserBean();
        user.setLoginCode(PropertiesUtil.get("user.loginCode"));
        user.setAccountId(PropertiesUtil.get("user.accountId"));
        user.setName(PropertiesUtil.get("user.name"));
        user.setPasswordExpiryDatetime(PropertiesUtil.get("user.passwordExpiryDatetime"));
        user.setLastLoginApp(PropertiesUtil.get("user.lastLoginApp"));
        user.setLastLoginTime(PropertiesUtil.get("user.lastLoginTime"));
        user.setTokenType(PropertiesUtil.get("user.tokenType"));
        user.setSecondaryTokenType(PropertiesUtil.get("user.secondaryTokenType"));
        user.setAuthorization(PropertiesUtil.get("user.authorization"));
        user.setSkipTradingPassword(PropertiesUtil.get("user.skipTradingPassword"));
        user.setTradeExchange(PropertiesUtil.get("user.tradeExchange"));
        user.setCies(PropertiesUtil.get("user.cies"));
        user.setMarginType(PropertiesUtil.get("user.marginType"));
        user.setAllowOpenClose(PropertiesUtil.get("user.allowOpenClose"));
        user.setAllowPrincipal(PropertiesUtil.get("user.allowPrincipal"));
        user.setAllowAHFT(PropertiesUtil.get("user.allowAHFT"));
        user.setBcan(PropertiesUtil.get("user.bcan"));
        user.setMarketQuoteList(PropertiesUtil.get("user.marketQuoteList"));
        user.setEipoUrl(PropertiesUtil.get("user.eipoUrl"));
        user.setOapiUrl(PropertiesUtil.get("user.oapiUrl"));
        user.setSettlementInsUrl(PropertiesUtil.get("user.settlementInsUrl"));
        user.setOrderHistoryDays(PropertiesUtil.get("user.orderHistoryDays"));
        user.setHeartbeatInterval(PropertiesUtil.get("user.heartbeatInterval"));
        user.setSessionTimeout(PropertiesUtil.get("user.sessionTimeout"));
        user.setVerifySession(PropertiesUtil.get("user.verifySession"));
        user.setClientClass(PropertiesUtil.get("user.clientClass"));
        user.setVendorMode(PropertiesUtil.get("user.vendorMode"));
        user.setChartType(PropertiesUtil.get("user.chartType"));
        user.setSessionId(PropertiesUtil.get("user.sessionId"));
        user.setBroker(PropertiesUtil.get("user.broker"));
        user.setEntitlements(PropertiesUtil.get("user.entitlements"));
        user.setVendorLevel(PropertiesUtil.get("user.vendorLevel"));
        user.setUser(PropertiesUtil.get("user.user"));
        return user;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isLogin() {
        return this.login;
    }

    public String getVendorMode() {
        return vendorMode;
    }

    public String getClientClass() {
        return clientClass;
    }

    /**
     * Clears the stored properties and the cached fields; vendorMode and clientClass become empty
     * strings rather than null. The heartbeat stops, but mSocket is left as it is.
     */
    public void logout() {
        cleanLoginInfo();
        this.login = false;
        this.loginUid = null;
        this.accountId = null;
        this.vendorMode = "";
        this.clientClass = "";
        backgroundCallbacks.stopHeartbeatEvent();
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public int getRiseColor() {
        return riseColor;
    }

    /**
     * Takes a color resource id and stores the resolved color, so getRiseColor returns a color
     * value, not an id.
     */
    public void setRiseColor(int riseColor) {
        this.riseColor = ContextCompat.getColor(this, riseColor);
    }

    public int getFallColor() {
        return fallColor;
    }

    /**
     * Same conversion as setRiseColor: the argument is a resource id, and the field holds the
     * resolved color.
     */
    public void setFallColor(int fallColor) {
        this.fallColor = ContextCompat.getColor(this, fallColor);
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public static SwitchBackgroundCallbacks getBackgroundCallbacks() {
        return backgroundCallbacks;
    }

    /**
     * Reads vendorMode from storage, not from the cached field. Returns true only when it is "1"
     * and the AMSPrice preference is non-empty; for example, vendorMode "1" with AMSPrice "SEHK"
     * gives true, and vendorMode "0" gives false.
     */
    public boolean useAMSPrice() {
        String vendorMode = context().getLoginUser().getVendorMode();
        String exchange = PreferenceUtil.getString(AppConfig.AMSPrice, "");
        if ("1".equals(vendorMode) && !"".equals(exchange)) {
            return true;
        }
        return false;
    }

    public String getXx() {
        return xx;
    }

    public void setXx(String xx) {
        this.xx = xx;
    }

    public int getQuoteUsage() {
        return fQuoteUsage;
    }
    public void setQuoteUsage(int quoteUsage) {
        fQuoteUsage = quoteUsage;
    }
    public int getQuoteBalance() {
        return fQuoteBalance;
    }
    public void setQuoteBalance(int quoteBalance) {
        // Setting the balance also marks the quote figures as initialised, which IsQuoteInit
        // reports.
        fQuoteBalance = quoteBalance;
        fQuoteInit = true;
    }
    public boolean IsQuoteInit(){
        return fQuoteInit;
    }
}
