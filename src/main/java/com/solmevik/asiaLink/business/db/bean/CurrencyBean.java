package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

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
