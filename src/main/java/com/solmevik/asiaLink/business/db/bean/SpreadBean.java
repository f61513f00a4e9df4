/*
 * Stores one spread row as a Realm object keyed by code and keeps the row as raw text for later
 * parsing; the code can be written but has no getter.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of a spread table as pushed by the socket or returned by findSpreadInfo: its code and
 * the row's JSON text, which SocketHandle reads.
 */
public class SpreadBean extends RealmObject {

    @PrimaryKey
    private String code;
    private String data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
