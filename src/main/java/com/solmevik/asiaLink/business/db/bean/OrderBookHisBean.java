/*
 * Holds one past order for the history list as a Realm object with no setters, so its values come
 * only from however the row was written. No field is a primary key, so nothing here stops two
 * identical rows from being stored side by side.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;

/**
 * A past order as the order history lists it.
 */
public class OrderBookHisBean extends RealmObject {

    private String chsname;
    private String chtname;
    private String exchange;
    private String fillQty;
    private String name;
    private String price;
    private String price2;
    /**
     * Stored as an int directly, unlike the order bean, whose setter accepts a double and
     * truncates it; it reads 0 when never written.
     */
    private int price2DecimalValue;
    private String quantity;
    private String shortNameEx;
    private String side;
    private String status;
    private String symbolCode;
    private String tradeDate;
    private String voucherType;

    public String getChsname() {
        return chsname;
    }

    public String getChtname() {
        return chtname;
    }

    public String getExchange() {
        return exchange;
    }

    public String getFillQty() {
        return fillQty;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice2() {
        return price2;
    }

    public int getPrice2DecimalValue() {
        return price2DecimalValue;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getShortNameEx() {
        return shortNameEx;
    }

    public String getSide() {
        return side;
    }

    public String getStatus() {
        return status;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getVoucherType() {
        return voucherType;
    }
}
