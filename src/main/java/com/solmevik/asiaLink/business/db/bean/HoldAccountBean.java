/*
 * Realm row for one account's balances in one currency, keyed by currency. updateAccountData
 * replaces the whole table with each new list, and queryAccountData returns the rows by ascending
 * orderBy. The amounts stay text as received, thousands separators included. queryTradingLimitData
 * strips the commas from tradeLimit before parsing, and any other amount must be cleaned the same
 * way before numeric use.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An account balance per currency from the socket "account" push (amounts as text, may hold ","); orderBy keeps the
 * push order, 0 for the account without a currency.
 */
public class HoldAccountBean extends RealmObject {

    private String acceptValue;
    private String allBuy;
    private String allSell;
    private String assets;
    private String bankBalance;
    private String cash;
    /**
     * Primary key, so a list holding one currency twice keeps only the later row after
     * copyToRealmOrUpdate.
     */
    @PrimaryKey
    private String currency;
    private String equity;
    private String initCash;
    private String initTradeLimit;
    private String initialMargin;
    private String maintenanceMargin;
    private String marginCall;
    private String marketValue;
    private String realizedPL;
    private String totalAsset;
    /**
     * queryTradingLimitData returns null when this is null or empty; otherwise it removes "," and
     * parses the rest, so "1,000.00" yields 1000.00.
     */
    private String tradeLimit;
    private String unrealizedPL;
    /**
     * Sort key for queryAccountData.
     */
    private int orderBy;

    public String getAcceptValue() {
        return acceptValue;
    }

    public String getAllBuy() {
        return allBuy;
    }

    public String getAllSell() {
        return allSell;
    }

    public String getAssets() {
        return assets;
    }

    public String getBankBalance() {
        return bankBalance;
    }

    public String getCash() {
        return cash;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEquity() {
        return equity;
    }

    public String getInitCash() {
        return initCash;
    }

    public String getInitTradeLimit() {
        return initTradeLimit;
    }

    public String getInitialMargin() {
        return initialMargin;
    }

    public String getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public String getMarginCall() {
        return marginCall;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getRealizedPL() {
        return realizedPL;
    }

    public String getTotalAsset() {
        return totalAsset;
    }

    public String getTradeLimit() {
        return tradeLimit;
    }

    public String getUnrealizedPL() {
        return unrealizedPL;
    }

    /**
     * The setters change only detached copies; a change is stored only when the list is passed
     * back to updateAccountData, which replaces every account row.
     */
    public void setAcceptValue(String acceptValue) {
        this.acceptValue = acceptValue;
    }

    public void setAllBuy(String allBuy) {
        this.allBuy = allBuy;
    }

    public void setAllSell(String allSell) {
        this.allSell = allSell;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setTotalAsset(String totalAsset) {
        this.totalAsset = totalAsset;
    }
}
