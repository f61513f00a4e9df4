/*
 * Keeps three int indices, for colour, date format and language. Java starts each at 0, so a fresh
 * bean picks the first entry of every array.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;

/**
 * The display settings: indices into set_color_arrays, set_date_arrays and set_lang_code_arrays.
 */
public class SettingBean extends RealmObject {

    /**
     * There is no primary key, so this class alone does not keep the settings to one row.
     */
    private int color;
    private int langCode;
    private int timeFormat;

    public int getColor() {
        return color;
    }

    public int getLangCode() {
        return langCode;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLangCode(int langCode) {
        this.langCode = langCode;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
}
