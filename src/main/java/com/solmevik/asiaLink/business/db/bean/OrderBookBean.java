/*
 * Stores one order as a Realm object keyed by order number, with almost every value kept as the
 * string it arrived as. Because the class is Serializable, an instance can be put whole into an
 * Intent extra. Only exchange, spread and the price2 decimal count can be set here, and the last
 * is the one setter that converts its argument.
 */
package com.solmevik.asiaLink.business.db.bean;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One of today's orders, from the socket "order" push or findOrderDetail; one per order number. Travels in
 * Intents. price2DecimalValue is the decimal count shown for price2; it is worked out as a double and kept whole.
 */
public class OrderBookBean extends RealmObject implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it makes previously serialized
     * instances fail to deserialize into this class.
     */
    private static final long serialVersionUID = 1L;

    private String ahft;
    private String bcan;
    private String chsname;
    private String chtname;
    private String exchange;
    private String expirationDate;
    private String extmkt;
    private String fillQty;
    private String name;
    private String openClose;
    /**
     * One row per orderNo: a second order with the same number replaces or clashes with the stored
     * one rather than sitting beside it.
     */
    @PrimaryKey
    private String orderNo;
    private String price;
    private String price1;
    private String price2;
    /**
     * Filled through the double-taking setter below and reads 0 until that is called.
     */
    private int price2DecimalValue;
    private String principal;
    private String productType;
    private String quantity;
    private String remark;
    private String shortNameEx;
    private String side;
    private String spread;
    private String status;
    private String symbolCode;
    private String tif;
    private String tradeDate;
    private String type;
    private String voucherType;

    public String getAhft() {
        return ahft;
    }

    public String getBcan() {
        return bcan;
    }

    public String getChsname() {
        return chsname;
    }

    public String getChtname() {
        return chtname;
    }

    public String getExchange() {
        return exchange;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getExtmkt() {
        return extmkt;
    }

    public String getFillQty() {
        return fillQty;
    }

    public String getName() {
        return name;
    }

    public String getOpenClose() {
        return openClose;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public int getPrice2DecimalValue() {
        return price2DecimalValue;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public String getShortNameEx() {
        return shortNameEx;
    }

    public String getSide() {
        return side;
    }

    public String getSpread() {
        return spread;
    }

    public String getStatus() {
        return status;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getTif() {
        return tif;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getType() {
        return type;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * The int cast truncates toward zero: 2.0 stores 2, 2.9 stores 2, -1.5 stores -1, NaN stores
     * 0, and anything above Integer.MAX_VALUE stores Integer.MAX_VALUE.
     */
    public void setPrice2DecimalValue(double price2DecimalValue) {
        this.price2DecimalValue = (int) price2DecimalValue;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }
}
