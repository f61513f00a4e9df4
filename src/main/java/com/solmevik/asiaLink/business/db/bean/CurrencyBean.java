/*
 * Realm row keyed by currency code, so a repeated code replaces the stored row. updateCurrencyData
 * replaces the whole table, and queryBaseCurrencyInfo picks the row whose base flag is true.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A currency from the socket "currency" push: its code, its ratio to the base currency and whether it is the base.
 */
public class CurrencyBean extends RealmObject {

    @PrimaryKey
    private String currency;
    private double ratio;
    private boolean base;

    public String getCurrency() {
        return currency;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isBase() {
        return base;
    }
}
