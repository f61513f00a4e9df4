/*
 * Stores one product as a Realm object keyed by symbol code; being Serializable, it can travel
 * whole inside an Intent. Quote values (ask, bid, high, low, open, last) are strings, each paired
 * with an int decimal count that is set separately, so changing a price never changes its count or
 * the reverse. Order-entry choices are kept as display text and code side by side (priceType with
 * priceTypeCode, validType with validTypeCode), and the setters write each half independently. The
 * favourite flag and the order ticket fields have setters, while live quote strings such as ask,
 * bid and lastPrice have only getters.
 */
package com.solmevik.asiaLink.business.db.bean;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product from search, stock detail or searchProByCode, with the order ticket's own fields (decimal counts,
 * invest*, priceType*, validType*, ...); one per symbol code. Travels in Intents.
 */
public class ProductBean extends RealmObject implements Serializable {
    /**
     * Serialization version; keep it fixed so that serialized products with the same class layout
     * still read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prices stay as strings, so blank or non-numeric values are kept without error and any
     * arithmetic is left to the caller.
     */
    private String ask;
    /**
     * Decimal counts for the matching price strings; each reads 0 until its setter runs.
     */
    private int askDecimalValue;
    private String askSize;
    private String availableUnit;
    private String bcan;
    private String bid;
    private int bidDecimalValue;
    private String bidSize;
    private String callPut;
    private String changePrice;
    private String chsname;
    private String chtname;
    private int closeDecimalValue;
    private String contractSize;
    private String currency;
    private String currencyCode;
    private String exchangeCode;
    private String extmkt;
    private String gtdDate;
    private String high;
    private int highDecimalValue;
    private String investAmount;
    private String investPrice;
    private String investStopPrice;
    private int lastDecimalValue;
    private String lastPrice;
    private String lotSize;
    private String low;
    private int lowDecimalValue;
    private String maturity;
    /**
     * A long rather than an int, so limits beyond Integer.MAX_VALUE fit; it reads 0 until set.
     */
    private long maxSize;
    private String name;
    private String omsProductType;
    private String open;
    private String openClose;
    private int openDecimalValue;
    private String option;
    private String orderSide;
    private String pctChange;
    private String preClosePrice;
    private String priceDate;
    private String priceType;
    private String priceTypeCode;
    private String principal;
    private String series;
    private String shortNameEx;
    private String spread;
    private String status;
    private String strikePrice;
    /**
     * Primary key: at most one stored product per symbolCode.
     */
    @PrimaryKey
    private String symbolCode;
    private String turnover;
    private String validType;
    private String validTypeCode;
    private String volume;
    /**
     * Favourite flag; a new bean starts false, as Java gives every boolean field.
     */
    private boolean fav;
    private String productType;
    private String riskLevel;
    private String shortName;
    private String symbolName;

    public String getAsk() {
        return ask;
    }

    public int getAskDecimalValue() {
        return askDecimalValue;
    }

    public String getAskSize() {
        return askSize;
    }

    public String getAvailableUnit() {
        return availableUnit;
    }

    public String getBcan() {
        return bcan;
    }

    public String getBid() {
        return bid;
    }

    public int getBidDecimalValue() {
        return bidDecimalValue;
    }

    public String getBidSize() {
        return bidSize;
    }

    public String getCallPut() {
        return callPut;
    }

    public String getChangePrice() {
        return changePrice;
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

    public String getContractSize() {
        return contractSize;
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

    public String getExtmkt() {
        return extmkt;
    }

    public String getGtdDate() {
        return gtdDate;
    }

    public String getHigh() {
        return high;
    }

    public int getHighDecimalValue() {
        return highDecimalValue;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public String getInvestPrice() {
        return investPrice;
    }

    public String getInvestStopPrice() {
        return investStopPrice;
    }

    public int getLastDecimalValue() {
        return lastDecimalValue;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getLotSize() {
        return lotSize;
    }

    public String getLow() {
        return low;
    }

    public int getLowDecimalValue() {
        return lowDecimalValue;
    }

    public String getMaturity() {
        return maturity;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public String getName() {
        return name;
    }

    public String getOmsProductType() {
        return omsProductType;
    }

    public String getOpen() {
        return open;
    }

    public String getOpenClose() {
        return openClose;
    }

    public int getOpenDecimalValue() {
        return openDecimalValue;
    }

    public String getOption() {
        return option;
    }

    public String getOrderSide() {
        return orderSide;
    }

    public String getPctChange() {
        return pctChange;
    }

    public String getPreClosePrice() {
        return preClosePrice;
    }

    public String getPriceDate() {
        return priceDate;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPriceTypeCode() {
        return priceTypeCode;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getProductType() {
        return productType;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getSeries() {
        return series;
    }

    public String getShortName() {
        return shortName;
    }

    public String getShortNameEx() {
        return shortNameEx;
    }

    public String getSpread() {
        return spread;
    }

    public String getStatus() {
        return status;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getValidType() {
        return validType;
    }

    public String getValidTypeCode() {
        return validTypeCode;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Sets only the count; the ask string itself has no setter here and keeps its stored value.
     */
    public void setAskDecimalValue(int askDecimalValue) {
        this.askDecimalValue = askDecimalValue;
    }

    public void setAvailableUnit(String availableUnit) {
        this.availableUnit = availableUnit;
    }

    public void setBcan(String bcan) {
        this.bcan = bcan;
    }

    public void setBidDecimalValue(int bidDecimalValue) {
        this.bidDecimalValue = bidDecimalValue;
    }

    public void setChsname(String chsname) {
        this.chsname = chsname;
    }

    public void setChtname(String chtname) {
        this.chtname = chtname;
    }

    /**
     * Only the count is writable; preClosePrice has no setter in this class.
     */
    public void setCloseDecimalValue(int closeDecimalValue) {
        this.closeDecimalValue = closeDecimalValue;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setExtmkt(String extmkt) {
        this.extmkt = extmkt;
    }

    /**
     * Marks or unmarks the product as a favourite; only this field changes, and nothing else in
     * this class reacts to it.
     */
    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * The date is kept as a string with no format check, so an empty or null value is stored as
     * given.
     */
    public void setGtdDate(String gtdDate) {
        this.gtdDate = gtdDate;
    }

    public void setHighDecimalValue(int highDecimalValue) {
        this.highDecimalValue = highDecimalValue;
    }

    /**
     * The three invest values are independent strings; setting one leaves the other two as they
     * were.
     */
    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public void setInvestPrice(String investPrice) {
        this.investPrice = investPrice;
    }

    public void setInvestStopPrice(String investStopPrice) {
        this.investStopPrice = investStopPrice;
    }

    public void setLastDecimalValue(int lastDecimalValue) {
        this.lastDecimalValue = lastDecimalValue;
    }

    public void setLowDecimalValue(int lowDecimalValue) {
        this.lowDecimalValue = lowDecimalValue;
    }

    /**
     * Accepts any long, including negatives and 0, because no range is checked here.
     */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenClose(String openClose) {
        this.openClose = openClose;
    }

    public void setOpenDecimalValue(int openDecimalValue) {
        this.openDecimalValue = openDecimalValue;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * The order side is stored as given, and no check ties it to openClose or priceType.
     */
    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    /**
     * Writes only the display text; priceTypeCode must be set separately, or the two can describe
     * different choices.
     */
    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setPriceTypeCode(String priceTypeCode) {
        this.priceTypeCode = priceTypeCode;
    }

    /**
     * principal is written as given, and nothing here relates it to investAmount.
     */
    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setShortNameEx(String shortNameEx) {
        this.shortNameEx = shortNameEx;
    }

    /**
     * Changes the primary key; Realm refuses a new primary key value on an object it already
     * manages, so this works only on a bean not yet saved.
     */
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * symbolName, shortName and shortNameEx are separate fields, so setting one does not fill the
     * others.
     */
    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    /**
     * Turnover is the one quote figure, besides the decimal counts, that has its own setter.
     */
    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    /**
     * As with priceType, the display text and its code are written by separate setters and are not
     * kept in step here.
     */
    public void setValidType(String validType) {
        this.validType = validType;
    }

    public void setValidTypeCode(String validTypeCode) {
        this.validTypeCode = validTypeCode;
    }
}
