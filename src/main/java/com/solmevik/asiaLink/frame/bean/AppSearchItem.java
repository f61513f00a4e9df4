/*
 * Gson fills id and name from JSON. select starts false unless the JSON sets it, and setSelect
 * toggles it afterwards.
 */
package com.solmevik.asiaLink.frame.bean;

/**
 * One search filter entry (exchange or category), read by Gson from the "dataFilters" setting.
 */
public class AppSearchItem {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
