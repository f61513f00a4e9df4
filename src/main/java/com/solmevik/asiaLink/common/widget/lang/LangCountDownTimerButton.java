/*
 * Holds one timer at a time: starting again cancels the running one. The timer field is non-null
 * exactly while a count runs, and setClickBeffor uses this to decide whether to show its label
 * now. Both the finish and setStopEvent clear it and restore the ready label, but only the finish
 * enables the button.
 */
package com.solmevik.asiaLink.common.widget.lang;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

/**
 * The resend-code button: setStartTimer disables it and counts the seconds of setDuration down
 * ("seconds" + clickAfter); at the end it shows clickBeffor and is enabled again.
 */
public class LangCountDownTimerButton extends LangButton {
    private long duration = 60000;
    private String clickBeffor;
    private String clickAfter;
    private CountDownTimer timer;

    public LangCountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label from the layout is the ready text until setClickBeffor replaces it.
        clickBeffor = getText().toString();
    }

    /** The countdown length in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The label shown while the button can be pressed. */
    public void setClickBeffor(String clickBeffor) {
        this.clickBeffor = clickBeffor;
        if (timer == null) {
            setText(clickBeffor);
        }
    }

    /** The text shown after the seconds left while counting down. */
    public void setClickAfter(String clickAfter) {
        this.clickAfter = clickAfter;
    }

    public void setStartTimer() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are cut down by integer division: 59800 ms left shows 59 followed by
                // clickAfter, or by nothing when clickAfter is unset.
                setText(millisUntilFinished / 1000 + (clickAfter == null ? "" : clickAfter));
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(clickBeffor);
            }
        }.start();
    }

    /** Stops the countdown and leaves the button disabled. */
    public void setStopEvent() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(false);
        setText(clickBeffor);
    }
}
