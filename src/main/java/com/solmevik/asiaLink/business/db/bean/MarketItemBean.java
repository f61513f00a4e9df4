/*
 * Keeps two product lists under one market type string, which is the primary key, so each type has
 * at most one stored entry.
 */
package com.solmevik.asiaLink.business.db.bean;

import java.util.List;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The index and symbol lists of one market type.
 */
public class MarketItemBean extends RealmObject {

    @PrimaryKey
    private String type;
    private List<ProductBean> indexList;
    private List<ProductBean> symbolList;

    public List<ProductBean> getIndexList() {
        return indexList;
    }

    public List<ProductBean> getSymbolList() {
        return symbolList;
    }
}
