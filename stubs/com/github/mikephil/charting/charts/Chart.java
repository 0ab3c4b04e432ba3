// Stand-in for MPAndroidChart (not served here): the members the app calls, drawing its data plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Description description;
    protected Legend legend;
    protected boolean touchEnabled = true;
    protected boolean highlightPerTapEnabled = true;
    protected float phase = 1f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        description = new Description();
        legend = new Legend();
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Empty in this stub, whereas MPAndroidChart turns drag momentum on or off.
     */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Sets View padding in raw pixels, unlike MPAndroidChart, which keeps these as extra
        // offsets in dp apart from the padding.
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    public void setExtraBottomOffset(float offset) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) offset);
    }

    /** Nothing is highlighted in this stand-in. */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Grows the drawing in over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
