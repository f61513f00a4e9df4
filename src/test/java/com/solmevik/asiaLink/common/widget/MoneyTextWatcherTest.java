package com.solmevik.asiaLink.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import com.solmevik.asiaLink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyTextWatcherTest {

    @Test
    public void decimalsBeyondTheDigitsAreDropped() {
        ClearableEditText field = new ClearableEditText(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        field.addTextChangedListener(new MoneyTextWatcher(field).setDigits(2));

        field.append("12.3");
        field.append("4");
        assertEquals("12.34", field.getText().toString());
        field.append("5");
        assertEquals("12.34", field.getText().toString());
        field.setText("7.891");
        assertEquals("7.89", field.getText().toString());
        field.setText("7891");
        assertEquals("7891", field.getText().toString());
    }
}
