/*
 * Each call reads one attribute from the theme of the context the helper was made with, then frees
 * the TypedArray straight away. getInstance makes a new object every time; the object holds that
 * context.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Resolves the custom_attr_* theme attributes to the colour or drawable that the context's theme
 * gives them.
 */
public class MarioResourceHelper {

    private final Context context;

    private MarioResourceHelper(Context context) {
        this.context = context;
    }

    public static MarioResourceHelper getInstance(Context context) {
        return new MarioResourceHelper(context);
    }

    public int getColorByAttr(int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        // Returns 0 when the theme does not define the attribute, and 0 draws as fully
        // transparent.
        int color = a.getColor(0, 0);
        // The value is read before recycle, because the array must not be touched after it goes
        // back to the pool.
        a.recycle();
        return color;
    }

    public Drawable getDrawableByAttr(int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        // Returns null when the attribute is unset.
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }
}
