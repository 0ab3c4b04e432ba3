package com.dratatia.lorranor.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layer over the soundscape list that holds an open arc menu. While a menu is open, a tap beside
 * its items closes it; otherwise touches pass through to the list.
 */
public class ArcMenuInterceptLayout extends FrameLayout {
    public Runnable outsideTapListener;

    public ArcMenuInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (outsideTapListener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideTapListener.run();
        }
        return true;
    }
}
