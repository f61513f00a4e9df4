/*
 * Every setText goes through the override, which stores the real text before showing it or the
 * mask. Toggling hide therefore only needs a new setText of the stored text.
 */
package com.solmevik.asiaLink.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for an amount that setHide(true) masks; the amount set meanwhile is kept and shown
 * again by setHide(false).
 */
public class MoneyTextView extends AppCompatTextView {
    private static final String MASK = "****";

    /**
     * This field has no initializer, so a text set during the superclass constructor is kept.
     */
    private CharSequence amount;
    private boolean hide;

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        setText(amount);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        amount = text;
        super.setText(hide ? MASK : text, type);
    }
}
