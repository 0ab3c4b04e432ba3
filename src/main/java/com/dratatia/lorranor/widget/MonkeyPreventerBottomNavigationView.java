/*
 * A bottom navigation view that drops any touch-down arriving within 250 ms of the last accepted
 * one, so rapid repeated taps on its items are ignored. Every other touch event goes to the normal
 * dispatch.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MonkeyPreventerBottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView
{
    private static final long SLEEP_TIME_MS = 250;
    public long lastTouchTime = 0;

    public MonkeyPreventerBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev)
    {
        // Uses the time since boot, so changes to the wall clock cannot shift the window.
        final long actionTime = SystemClock.elapsedRealtime();
        // Swallow touch-downs that follow the previous one too quickly
        if (actionTime - SLEEP_TIME_MS < lastTouchTime && ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Only accepted downs update the timestamp, so the window counts from the last down
            // that got through. With a down at 10,000 ms, a down at 10,200 is swallowed, and one
            // at 10,260 passes because 10,010 is not below 10,000.
            lastTouchTime = actionTime;
        }
        return super.dispatchTouchEvent(ev);
    }
}
