/*
 * An immutable record. AppTabLayoutFragment reads title for the tab label, and clss with args to
 * build the page fragment.
 */
package com.solmevik.asiaLink.frame.bean;

import android.os.Bundle;

/**
 * One tab page: its title, fragment tag, fragment class and the fragment's arguments.
 */
public class AppViewPageInfo {
    public final String title;
    public final String tag;
    public final Class<?> clss;
    public final Bundle args;

    public AppViewPageInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
