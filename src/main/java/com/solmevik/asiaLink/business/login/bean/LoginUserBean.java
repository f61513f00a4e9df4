/*
 * Holds one logged-in user's session and account settings as plain data. Every field is a String.
 * Each getter returns its field as stored, and each setter replaces it with no parsing, trimming
 * or checks. Fields stay null until set. The class is Serializable and declares no
 * serialVersionUID, so the runtime derives one from the class shape. Adding, removing or retyping
 * a field therefore changes that value, and instances serialized before the change no longer
 * deserialize.
 */
package com.solmevik.asiaLink.business.login.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and each new instance
 * starts with every field null.
 */
public class LoginUserBean implements Serializable{

    /**
     * Nothing limits the values of this field or the next few; they hold whatever text the setter
     * was given, including null or empty strings.
     */
    private String broker;
    /**
     * Kept as raw text, and nothing here checks that it is a well-formed URL, so code building
     * requests from it has to cope with null or malformed values.
     */
    private String settlementInsUrl;
    private String loginCode;
    // 账户ID
    private String accountId;
    // 名称
    private String name;
    // 会话ID，要随时上传
    private String sessionId;
    
    /**
     * The expiry and last-login fields are text, not date types, so any comparison or arithmetic
     * on them needs the caller to parse whatever format the setter received.
     */
    private String passwordExpiryDatetime;
    private String lastLoginApp;
    private String lastLoginTime;
    /**
     * Primary and secondary token types are independent fields; setting one never changes the
     * other.
     */
    private String tokenType;
    private String secondaryTokenType;
    private String pinPos;
    private String authorization;
    /**
     * Kept as text rather than a boolean, so a flag check must compare against the exact string
     * the setter received, including its case.
     */
    private String skipTradingPassword;
    private String tradeExchange;
    
    // I/R/P/S <sp> CODE, separate by space
    private String cies;
    // 验证令牌
    private String tokenCode;
    
    // 密码
    private String password;
    
    // 保证金类型 ,外汇保证金或期货保证金
    private String marginType;
    // TokenCode验证失败时，下次OTP申请的时间间隔，单位：秒
    private String resendInterval;
    // 下单页面是否允许开平仓
    private String allowOpenClose;
    // 订单窗口能否选择本金
    private String allowPrincipal;
    // 是否允许选择高速通道
    private String allowAHFT;
    // 开户客户号
    private String bcan;
    // 行情类目自定义,参考MKTL request, 多个市场用逗号分隔
    private String marketQuoteList;
    
    // EIPO Domain Url
    private String eipoUrl;
    // OAPI Domain Url
    private String oapiUrl;
    // 订单历史查询的最多天数
    private String orderHistoryDays;
    // Heartbeat间隔，单位：秒
    private String heartbeatInterval;
    // 无操作通信间隔，单位：分钟
    private String sessionTimeout;
    // 登录后是否前台验证SessionID，yes/no
    private String verifySession;
    // 客户分类, P/S=专业客户，J=亚洲机构客户，I=国际客户，L=团体客户，N=新加坡客户
    private String clientClass;
    // 收费模式, STD/NP/NP-SGD, Starndard Realtime or Non Professional Realtime
    private String vendorMode;
    
    // 设备可否被信任
    private String allowTrustDevice;
    // 设备token
    private String deviceToken;
    // 设备指纹
    private String deviceFingerprint;
    // ACCN, AP, ENTITLEMENTS, 使用 ‘,’分隔，只有最后一个元素为allowHFT 值。（如果支持多账号登录，ACCN 的值为”MULTIPLE”）
    private String entitlements;
    // Y或N
    private String multipleAP;
    
    // 一次性密码的短信ID
    private String otpMsgID;
    // 一次性密码的短信发送时间
    private String otpMsgTime;
    // 一次性密码的重发次数
    private String otpResendTimes;
    // 通知短信验证码发送号码
    private String notifyNumber;
    // 用户国家码
    private String countryCode;
    // K线图表类型,*C2 Proprietary, * C3 TradingView/参考值：C3
    private String chartType;
    // 行情等级 P，S，C， R
    private String vendorLevel;

    // userName
    private String user;
    
    
    /**
     * Each accessor pair from here on reads or writes exactly one field, and the pairs share no
     * other state. None is synchronized, so an instance shared between threads needs outside
     * locking to see consistent updates.
     */
    public String getBroker() {
		return broker;
	}
	public void setBroker(String broker) {
		this.broker = broker;
	}
	public String getSettlementInsUrl() {
		return settlementInsUrl;
	}
	public void setSettlementInsUrl(String settlementInsUrl) {
		this.settlementInsUrl = settlementInsUrl;
	}
	public String getLoginCode() {
        return loginCode;
    }
    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }
    public String getAccountId() {
        return accountId;
    }
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getPasswordExpiryDatetime() {
        return passwordExpiryDatetime;
    }
    public void setPasswordExpiryDatetime(String passwordExpiryDatetime) {
        this.passwordExpiryDatetime = passwordExpiryDatetime;
    }
    public String getLastLoginApp() {
        return lastLoginApp;
    }
    public void setLastLoginApp(String lastLoginApp) {
        this.lastLoginApp = lastLoginApp;
    }
    public String getLastLoginTime() {
        return lastLoginTime;
    }
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
    public String getTokenType() {
        return tokenType;
    }
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
    
    public String getSecondaryTokenType() {
        return secondaryTokenType;
    }
    public void setSecondaryTokenType(String secondaryTokenType) {
        this.secondaryTokenType = secondaryTokenType;
    }
    
    public String getPinPos() {
        return pinPos;
    }
    public void setPinPos(String pinPos) {
        this.pinPos = pinPos;
    }
    
    public String getAuthorization() {
        return authorization;
    }
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
    
    public String getSkipTradingPassword() {
        return skipTradingPassword;
    }
    public void setSkipTradingPassword(String skipTradingPassword) {
        this.skipTradingPassword = skipTradingPassword;
    }
    
    public String getTradeExchange() {
        return tradeExchange;
    }
    public void setTradeExchange(String tradeExchange) {
        this.tradeExchange = tradeExchange;
    }
    
    /**
     * Returns the space-separated string unchanged; splitting it into individual codes is left to
     * the caller.
     */
    public String getCies() {
        return cies;
    }
    
    public void setCies(String cies) {
        this.cies = cies;
    }
    
    
    public String getTokenCode() {
        return tokenCode;
    }
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
    
    /**
     * Returns the stored text as is; the field is not transient, so default serialization writes
     * it out with the rest of the object.
     */
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    
   
    public String getMarginType() {
        return marginType;
    }
    public void setMarginType(String marginType) {
        this.marginType = marginType;
    }
    /**
     * Seconds as text: a caller scheduling the next OTP request must parse it, so "60" becomes 60
     * seconds, and must also handle null when the value was never set.
     */
    public String getResendInterval() {
        return resendInterval;
    }
    public void setResendInterval(String resendInterval) {
        this.resendInterval = resendInterval;
    }
    public String getAllowOpenClose() {
        return allowOpenClose;
    }
    public void setAllowOpenClose(String allowOpenClose) {
        this.allowOpenClose = allowOpenClose;
    }
    public String getAllowPrincipal() {
        return allowPrincipal;
    }
    public void setAllowPrincipal(String allowPrincipal) {
        this.allowPrincipal = allowPrincipal;
    }
    public String getAllowAHFT() {
        return allowAHFT;
    }
    public void setAllowAHFT(String allowAHFT) {
        this.allowAHFT = allowAHFT;
    }
    public String getBcan() {
        return bcan;
    }
    public void setBcan(String bcan) {
        this.bcan = bcan;
    }
    public String getMarketQuoteList() {
        return marketQuoteList;
    }
    public void setMarketQuoteList(String marketQuoteList) {
        this.marketQuoteList = marketQuoteList;
    }

    public String getEipoUrl() {
        return eipoUrl;
    }
    public void setEipoUrl(String eipoUrl) {
        this.eipoUrl = eipoUrl;
    }
    public String getOapiUrl() {
        return oapiUrl;
    }
    public void setOapiUrl(String oapiUrl) {
        this.oapiUrl = oapiUrl;
    }
    /**
     * A day count kept as text: parsing "30" gives a 30-day window, and a non-numeric value only
     * throws NumberFormatException at the caller's parse, never here.
     */
    public String getOrderHistoryDays() {
        return orderHistoryDays;
    }
    public void setOrderHistoryDays(String orderHistoryDays) {
        this.orderHistoryDays = orderHistoryDays;
    }
    /**
     * Seconds as text, so a caller wanting a millisecond delay must parse and multiply; "50" gives
     * 50 000 ms.
     */
    public String getHeartbeatInterval() {
        return heartbeatInterval;
    }
    public void setHeartbeatInterval(String heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }
    /**
     * Unlike the heartbeat interval this is in minutes, so "15" means 900 seconds; the two units
     * must not be mixed.
     */
    public String getSessionTimeout() {
        return sessionTimeout;
    }
    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }
    /**
     * Holds the yes/no text as given, so compare against that spelling rather than parsing it as a
     * Boolean, because Boolean.parseBoolean("yes") returns false.
     */
    public String getVerifySession() {
        return verifySession;
    }
    public void setVerifySession(String verifySession) {
        this.verifySession = verifySession;
    }
    public String getClientClass() {
        return clientClass;
    }
    public void setClientClass(String clientClass) {
        this.clientClass = clientClass;
    }
    public String getVendorMode() {
        return vendorMode;
    }
    public void setVendorMode(String vendorMode) {
        this.vendorMode = vendorMode;
    }
    public String getAllowTrustDevice() {
        return allowTrustDevice;
    }
    public void setAllowTrustDevice(String allowTrustDevice) {
        this.allowTrustDevice = allowTrustDevice;
    }
    public String getDeviceToken() {
        return deviceToken;
    }
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }
    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }
    public String getMultipleAP() {
        return multipleAP;
    }
    public void setMultipleAP(String multipleAP) {
        this.multipleAP = multipleAP;
    }
    public String getOtpMsgID() {
        return otpMsgID;
    }
    public void setOtpMsgID(String otpMsgID) {
        this.otpMsgID = otpMsgID;
    }
    public String getOtpMsgTime() {
        return otpMsgTime;
    }
    public void setOtpMsgTime(String otpMsgTime) {
        this.otpMsgTime = otpMsgTime;
    }
    /**
     * A count kept as text: incrementing it means parsing, adding one and storing the string back,
     * so "2" becomes "3".
     */
    public String getOtpResendTimes() {
        return otpResendTimes;
    }
    public void setOtpResendTimes(String otpResendTimes) {
        this.otpResendTimes = otpResendTimes;
    }
    public String getNotifyNumber() {
        return notifyNumber;
    }
    public void setNotifyNumber(String notifyNumber) {
        this.notifyNumber = notifyNumber;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public String getChartType() {
        return chartType;
    }
    public void setChartType(String chartType) {
        this.chartType = chartType;
    }
    public String getVendorLevel() {
        return vendorLevel;
    }
    public void setVendorLevel(String vendorLevel) {
        this.vendorLevel = vendorLevel;
    }
    /**
     * This field is separate from name and loginCode; setting any one of them leaves the others
     * untouched.
     */
    public String getUser() {
        return user;
    }
    public void setUser(String user) {
        this.user = user;
    }
    /**
     * Declared among the device fields but accessed here; the getter returns the whole
     * comma-joined string unsplit, so picking out its elements is up to callers.
     */
    public String getEntitlements() {
        return entitlements;
    }
    public void setEntitlements(String entitlements) {
        this.entitlements = entitlements;
    }
    
}
