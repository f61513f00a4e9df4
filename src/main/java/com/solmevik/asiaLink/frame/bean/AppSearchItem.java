package com.solmevik.asiaLink.frame.bean;

/**
 * One search filter entry (exchange or category), read by Gson from the "dataFilters" setting.
 */
public class AppSearchItem {
    private String id;
    private boolean select;

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }
}
