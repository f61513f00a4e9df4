/*
 * Parses both strings as BigDecimal and returns the exact sum or product, keeping every digit and
 * the combined scale.
 */
package com.solmevik.asiaLink.common.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on numeric strings, so amounts are not rounded as doubles would be.
 */
public class CalculateUtils {

    public static BigDecimal add(String v1, String v2) {
        // A null string throws NullPointerException; blank or comma-grouped text throws
        // NumberFormatException.
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }
}
