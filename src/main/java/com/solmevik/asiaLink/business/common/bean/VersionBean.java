/*
 * UpdataHandle compares Integer.parseInt of versionCode with the installed version code.
 */
package com.solmevik.asiaLink.business.common.bean;

/**
 * The latest app version; versionCode is an integer text.
 */
public class VersionBean {

    private String versionCode;

    public String getVersionCode() {
        return versionCode;
    }
}
