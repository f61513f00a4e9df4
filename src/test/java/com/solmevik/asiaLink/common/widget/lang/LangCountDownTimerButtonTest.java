package com.solmevik.asiaLink.common.widget.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.solmevik.asiaLink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LangCountDownTimerButtonTest {

    @Test
    public void countsDownThenEnablesAgain() {
        LangCountDownTimerButton button = new LangCountDownTimerButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        button.setClickBeffor("Send");
        button.setClickAfter("s");
        button.setDuration(3000);

        button.setStartTimer();
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("s"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(button.isEnabled());
        assertEquals("Send", button.getText().toString());
    }
}
