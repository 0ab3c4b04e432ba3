/*
 * A button that can replace its label with an HH:MM:SS countdown ticking every second and put the
 * label back when the countdown ends or is reset. Only one countdown runs at a time. Starting a
 * new one cancels the old one, and detaching from the window cancels it too.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Locale;

public class TimerButton extends AppCompatButton
{
    public CountDownTimer countDownTimer;
    /**
     * Captured only on the first startTimer call. Restarting during a countdown therefore does not
     * save the countdown text as the label.
     */
    public CharSequence originalText;

    public TimerButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void resetText()
    {
        // The label is restored only if a timer object exists. After a natural finish the field
        // still holds the finished timer, so the label is simply set again.
        boolean wasTimerRunning = countDownTimer != null;
        cancelTimer();

        if (wasTimerRunning)
        {
            setText(originalText);
        }
    }

    public final void cancelTimer()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startTimer(long totalTimeMillis)
    {
        if (originalText == null)
        {
            originalText = getText();
        }

        cancelTimer();
        // A zero or negative duration cancels any running countdown and starts none. The text is
        // left as it was at that moment.
        if (totalTimeMillis > 0)
        {
            countDownTimer = new CountDownTimer(totalTimeMillis, 1000)
            {

                @Override
                public void onFinish()
                {
                    setText(originalText);
                }

                @Override
                public void onTick(final long millisUntilFinished)
                {
                    final String text = formatTime(millisUntilFinished);
                    setText(text);
                }

                public final String formatTime(final long millis)
                {
                    // For example, 3,725,000 ms gives 1 hour, then (3,725,000 − 3,600,000) /
                    // 60,000 = 2 minutes, then 5 seconds, shown as "01:02:05". The US locale keeps
                    // ASCII digits, and 100 or more hours simply widens the first field.
                    final long hours = millis / 3600000;
                    final long mins = (millis - (hours * 3600000)) / 60000;
                    final long secs = (millis - (hours * 3600000) - (mins * 60000)) / 1000;

                    return String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs);
                }
            }.start();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        cancelTimer();
    }
}
