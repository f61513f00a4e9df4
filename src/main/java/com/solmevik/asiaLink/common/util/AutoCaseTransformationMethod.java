/*
 * ReplacementTransformationMethod swaps each character of getOriginal for the one at the same
 * index in getReplacement while drawing. Because of that, both arrays must keep the same length
 * and order.
 */
package com.solmevik.asiaLink.common.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters of an input in upper case while the text itself stays as typed.
 */
public class AutoCaseTransformationMethod extends ReplacementTransformationMethod {

    /**
     * Only ASCII a to z are mapped; other lowercase letters, such as accented ones, are shown as
     * typed.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
