/*
 * Each test builds on the one before: isEmpty, then getIsEmpty adds the text "null", then
 * getAmountIsEmpty adds non-numbers and zero.
 */
package com.solmevik.asiaLink.common.util;

import java.math.BigDecimal;

/**
 * Emptiness and number tests on strings, as they come from input fields and the server.
 */
public class StringUtils {

    /**
     * null, or nothing but blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Like isEmpty, and also the text "null" that the server sends for a missing value.
     */
    public static boolean getIsEmpty(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * An amount that is missing, not a number, or zero.
     */
    public static boolean getAmountIsEmpty(String amount) {
        if (getIsEmpty(amount)) {
            return true;
        }
        try {
            // Commas are removed as grouping marks, and signum ignores scale, so "1,000" is 1000
            // and not empty, while "0.00" has signum 0 and counts as empty.
            return new BigDecimal(amount.trim().replace(",", "")).signum() == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean isInteger(String str) {
        // Only an optional minus followed by ASCII digits matches, so "+5", "1.0" and "" give
        // false. There is no range check, so digits beyond long range still pass.
        return str != null && str.matches("-?\\d+");
    }
}
