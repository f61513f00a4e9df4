/*
 * Multiplies dp by the display density and rounds the result to the nearest whole pixel.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 3 dp at density 2.625 is
        // 7.875, plus 0.5 gives 8.375, which is cast to 8 rather than truncated to 7.
        return (int) (dpValue * scale + 0.5f);
    }
}
