/*
 * Gson fills the three fields by reflection from the JSON keys of the same names, which is why
 * only getters exist; createTime is kept as text.
 */
package com.solmevik.asiaLink.business.setting.bean;

/**
 * A device trusted for login; deviceOS and location are lists with commas written as "&#44;".
 */
public class TrustedDeviceBean {

    private String deviceOS;
    private String location;
    private String createTime;

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getLocation() {
        return location;
    }

    public String getCreateTime() {
        return createTime;
    }
}
