/*
 * ViewPager whose touch and key paging can be switched off with setSwipeable. Each input hook
 * returns false when swipeEnabled is false, so the parent never sees the event. replaceScroller is
 * not called by the constructor and has to be called on its own; it swaps the pager's internal
 * scroller for FixedDurationScroller, so animated page changes take a fixed time.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * View pager whose swiping can be disabled.
 */
public class NonSwipeableViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public NonSwipeableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the pager's scroller with one that scrolls with a fixed duration.
     */
    public void replaceScroller() {
        try {
            // Looks up the pager's private field named "j" by reflection. If the field is missing
            // or cannot be set, the exception is caught and logged, and the existing scroller
            // stays in place.
            Field scroller = ViewPager.class.getDeclaredField("j");
            scroller.setAccessible(true);
            FixedDurationScroller fixedDurationScroller =
                    new FixedDurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, fixedDurationScroller);
        } catch (Exception e) {
            Log.e("NonSwipeableViewPager", "Error setting mScroller: ", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while swiping is disabled the parent is never asked and the
        // pager neither intercepts nor consumes the gesture.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);

    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Key-driven page changes are blocked the same way, and the key is reported as not
        // handled.
        return swipeEnabled && super.executeKeyEvent(event);

    }

    public void setSwipeable(boolean swipeable) {
        this.swipeEnabled = swipeable;
    }

    public static class FixedDurationScroller extends Scroller {

        /**
         * Every scroll lasts this many milliseconds. Both startScroll overloads ignore any
         * duration the caller passes.
         */
        public int duration = 300;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
