/*
 * A recursive walk reaches every view below the given root. Only views carrying the id pair stored
 * by keepTextIds are relabeled. The walk must run after the locale has been switched, so the
 * resources resolve in the new language.
 */
package com.solmevik.asiaLink.common.widget.lang;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevik.asiaLink.R;

/**
 * Relabels the Lang* views after the language changes: each takes again the text and hint
 * resources that its layout gave it, now in the new locale.
 */
public class LangViewUtil {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Keeps the text and hint resource ids of a Lang* view's layout attributes. */
    static void keepTextIds(TextView view, AttributeSet attrs) {
        if (attrs != null) {
            // A value of 0 means the attribute was absent or a literal string rather than a
            // resource; such text is left alone on relabel.
            view.setTag(R.id.lang_text_ids, new int[]{
                    attrs.getAttributeResourceValue(ANDROID_NS, "text", 0),
                    attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)});
        }
    }

    public static void updateViewLanguage(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateViewLanguage(group.getChildAt(i));
            }
        } else if (view != null && view.getTag(R.id.lang_text_ids) instanceof int[]) {
            int[] ids = (int[]) view.getTag(R.id.lang_text_ids);
            // keepTextIds, which sets this tag here, takes a TextView, so the cast matches.
            TextView textView = (TextView) view;
            if (ids[0] != 0) {
                textView.setText(ids[0]);
            }
            if (ids[1] != 0) {
                textView.setHint(ids[1]);
            }
        }
    }
}
