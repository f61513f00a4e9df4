/*
 * Its constructor keeps the layout's text and hint resource ids, which updateViewLanguage later
 * sets again in the new locale.
 */
package com.solmevik.asiaLink.common.widget.lang;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that LangViewUtil relabels when the language changes.
 */
public class LangTextView extends AppCompatTextView {

    public LangTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LangViewUtil.keepTextIds(this, attrs);
    }
}
