/*
 * Its constructor stores the text and hint resource ids from the layout, so a language change can
 * reload both the entered-text default and the hint.
 */
package com.solmevik.asiaLink.common.widget.lang;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A EditText that LangViewUtil relabels when the language changes.
 */
public class LangEditText extends AppCompatEditText {

    public LangEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LangViewUtil.keepTextIds(this, attrs);
    }
}
