/*
 * Reads and writes one device token per account in preferences under the key loginCode +
 * "&DeviceToken", for example "abc&DeviceToken". Saving again for the same account overwrites the
 * earlier token.
 */
package com.solmevik.asiaLink.business.common;

import com.solmevik.asiaLink.common.util.PreferenceUtil;

/**
 * 信任设备: the device token the server gives an account whose login remembered this device. It
 * is kept per account, across logouts, and sent with that account's next login.
 */
public class TrustedDeviceHandle {

    public static void saveAccountToken(String loginCode, String deviceToken) {
        PreferenceUtil.commitString(loginCode + "&DeviceToken", deviceToken);
    }

    /** The account's device token, "" when this device is not trusted for it. */
    public static String getAccountToken(String loginCode) {
        return PreferenceUtil.getString(loginCode + "&DeviceToken", "");
    }
}
