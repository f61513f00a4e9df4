/*
 * Trims the text after each edit, counting decimals from the first dot; text without a dot is
 * never changed.
 */
package com.solmevik.asiaLink.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps at most setDigits decimals in the amount typed into an edit field: any digit typed
 * beyond them is removed.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        // For "12.3456" with 2 digits, the dot is at 2 and 7 - 2 - 1 = 4 decimals exceed 2, so
        // everything from index 5 is cut, leaving "12.34". The delete calls this watcher again,
        // which then finds nothing to trim.
        if (dot >= 0 && s.length() - dot - 1 > digits) {
            s.delete(dot + digits + 1, s.length());
            editText.setSelection(s.length());
        }
    }
}
