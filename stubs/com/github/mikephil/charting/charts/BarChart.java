// Stand-in for MPAndroidChart (not served here): the members the app calls, drawing its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Stacked bars side by side, each stack scaled to the largest total (or the left axis maximum). */
public class BarChart extends Chart<BarData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxis xAxis;
    private YAxis axisLeft;
    private YAxis axisRight;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        xAxis = new XAxis();
        axisLeft = new YAxis();
        axisRight = new YAxis();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Empty in this stub, so touch settings change nothing; in MPAndroidChart these setters switch
     * dragging, scaling and zooming on or off.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        // Only the first data set is drawn here, whereas MPAndroidChart's renderer draws every
        // data set.
        BarDataSet set = data.getDataSets().get(0);
        int count = set.getEntries().size();
        if (count == 0) {
            return;
        }
        float max = 0;
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getY());
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            max = axisLeft.getAxisMaximum();
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / count;
        float barWidth = slot * Math.min(1f, data.getBarWidth() * count / Math.max(count, 1));
        int colorIndex = 0;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + slot * i + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + height;
            for (float value : set.getEntries().get(i).getYVals()) {
                float barHeight = max <= 0 ? 0 : height * value / max * phase;
                paint.setColor(set.getColor(colorIndex++));
                canvas.drawRect(left, bottom - barHeight, left + barWidth, bottom, paint);
                bottom -= barHeight;
            }
        }
    }
}
