/*
 * Realm row for one viewed product, keyed by symbolCode. addHisRecordsInfo deletes any row with
 * the same code before inserting, and queryHisRecordsInfo returns detached copies with the row
 * stored last first. deleteHisRecords empties the table. Every field is text, and none is parsed
 * by the code here.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product in the search screen's browsing history; one per symbol code.
 */
public class HisRecordsBean extends RealmObject {

    private String chsname;
    private String chtname;
    private String currency;
    private String currencyCode;
    private String exchangeCode;
    private String name;
    private String productType;
    private String riskLevel;
    private String shortName;
    private String shortNameEx;
    /**
     * A plain copyToRealm with a code already stored fails, so the delete in addHisRecordsInfo has
     * to come before it in the same transaction.
     */
    @PrimaryKey
    private String symbolCode;
    private String symbolName;

    public String getChsname() {
        return chsname;
    }

    public String getChtname() {
        return chtname;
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

    public String getName() {
        return name;
    }

    public String getProductType() {
        return productType;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getShortName() {
        return shortName;
    }

    public String getShortNameEx() {
        return shortNameEx;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getSymbolName() {
        return symbolName;
    }

    /**
     * The setters fill an unmanaged instance; copyToRealm then stores a managed copy and leaves
     * this object unmanaged, so later edits to it do not reach the store.
     */
    public void setChsname(String chsname) {
        this.chsname = chsname;
    }

    public void setChtname(String chtname) {
        this.chtname = chtname;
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

    public void setName(String name) {
        this.name = name;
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
     * Must be set before the bean is stored, because addHisRecordsInfo deletes the old row by this
     * code and Realm keys the new row on it.
     */
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }
}
