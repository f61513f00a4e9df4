/*
 * Realm row for one favourite product, keyed by symbolCode. RealmHelper writes it with
 * copyToRealmOrUpdate, which replaces all fields of an existing row with the same code. Readers
 * get detached copies that they edit through the setters and then write back.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A favourite product, filed under the group whose id is typeId; one per symbol code;
 * orderBy keeps the order the user gave the group's products.
 */
public class FavBean extends RealmObject {

    private String chsname;
    private String chtname;
    private String exchangeCode;
    /**
     * Prices are held as text, as they were received; nothing here parses them.
     */
    private String lastPrice;
    private String name;
    private String preClose;
    private String shortNameEx;
    /**
     * One row per code, so a product sits in only one group at a time.
     */
    @PrimaryKey
    private String symbolCode;
    /**
     * Stored with the row, so copyToRealmOrUpdate persists it together with the other fields.
     */
    private boolean hadSelected;
    /**
     * Holds the id of a FavTypeBean; deleteFavTypeInfo removes every favourite whose typeId equals
     * the deleted group's id.
     */
    private String typeId;
    /**
     * queryFavInfo sorts by this value in ascending order.
     */
    private int orderBy;

    public String getChsname() {
        return chsname;
    }

    public String getChtname() {
        return chtname;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getName() {
        return name;
    }

    public String getPreClose() {
        return preClose;
    }

    public String getShortNameEx() {
        return shortNameEx;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public boolean isHadSelected() {
        return hadSelected;
    }

    public void setHadSelected(boolean hadSelected) {
        this.hadSelected = hadSelected;
    }

    /**
     * updateFavInfoOrder calls this with each bean's index in the list before writing the list
     * back.
     */
    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Changing the value and writing the bean back moves the favourite to another group.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setChsname(String chsname) {
        this.chsname = chsname;
    }

    public void setChtname(String chtname) {
        this.chtname = chtname;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreClose(String preClose) {
        this.preClose = preClose;
    }

    public void setShortNameEx(String shortNameEx) {
        this.shortNameEx = shortNameEx;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }
}
