/*
 * Its constructor records the layout's text and hint resource ids, so
 * LangViewUtil.updateViewLanguage can reload them later.
 */
package com.solmevik.asiaLink.common.widget.lang;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button that LangViewUtil relabels when the language changes.
 */
public class LangButton extends AppCompatButton {

    public LangButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LangViewUtil.keepTextIds(this, attrs);
    }
}
