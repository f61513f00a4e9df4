/*
 * Stores one held position as a Realm object, keyed by symbol code so that a later push for the
 * same code can overwrite the earlier row rather than add another. Money totals are kept as
 * doubles, while prices and quantities stay as the strings received, so callers parse those
 * themselves. Only the two decimal counts and spread have setters. Every other field is read
 * through its getter and has no writer in this class.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A held position from the socket "position" push; one per symbol code.
 */
public class HoldProductBean extends RealmObject {

    private double acceptValue;
    private String availableQuantity;
    private String chsname;
    private String chtname;
    private int closeDecimalValue;
    private String costPrice;
    private int costPriceDecimalValue;
    private String currency;
    private String currencyCode;
    private String exchangeCode;
    private double marketValue;
    private String name;
    private String preClose;
    private String productType;
    private String quantity;
    private String shortNameEx;
    private String spread;
    /**
     * Primary key: Realm keeps one stored row per symbolCode, so saving a second bean with the
     * same code through an update-style copy replaces the first, and a plain insert of it fails.
     */
    @PrimaryKey
    private String symbolCode;
    private double todayBuyAmount;
    private double todaySellAmount;
    private double unrealizedPL;

    public double getAcceptValue() {
        return acceptValue;
    }

    public String getAvailableQuantity() {
        return availableQuantity;
    }

    public String getChsname() {
        return chsname;
    }

    public String getChtname() {
        return chtname;
    }

    public int getCloseDecimalValue() {
        return closeDecimalValue;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public int getCostPriceDecimalValue() {
        return costPriceDecimalValue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public String getName() {
        return name;
    }

    public String getPreClose() {
        return preClose;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getShortNameEx() {
        return shortNameEx;
    }

    public String getSpread() {
        return spread;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public double getTodayBuyAmount() {
        return todayBuyAmount;
    }

    public double getTodaySellAmount() {
        return todaySellAmount;
    }

    public double getUnrealizedPL() {
        return unrealizedPL;
    }

    /**
     * Unset int fields read as 0, so a position whose decimal count is never set reports 0 here.
     */
    public void setCloseDecimalValue(int closeDecimalValue) {
        this.closeDecimalValue = closeDecimalValue;
    }

    public void setCostPriceDecimalValue(int costPriceDecimalValue) {
        this.costPriceDecimalValue = costPriceDecimalValue;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }
}
