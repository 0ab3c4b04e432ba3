/*
 * Pie chart set up as a non-interactive progress ring. init fixes the look once: a large hole,
 * centre text, and no legend, description, rotation or touch. setPercentageData then replaces the
 * chart data with two slices: the filled part in the given colour and the remainder in a faded
 * version of it.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dratatia.lorranor.R;

import java.util.Arrays;
import java.util.List;

/**
 * A progress circle chart.
 */
public class ProgressCircle extends PieChart {

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentageData(int color, int percentage) {
        // Values above 100 are capped so the remainder slice never goes negative. For example, 130
        // becomes 100 and the remainder slice is 0.
        if (percentage > 100) {
            percentage = 100;
        }
        setHoleRadius(90);
        setTransparentCircleRadius(90);

        PieEntry e1 = new PieEntry((100 - percentage));
        PieEntry e2 = new PieEntry(percentage);
        // The filled slice comes first so that it takes the first colour below. For example, 40
        // gives slices of 40 and 60.
        List<PieEntry> entries = Arrays.asList(e2, e1);

        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);

        // The remainder uses the same colour at 0.3 alpha, so one colour argument styles both
        // slices.
        int printRemainingEntriesColor = AppUtils.withAlpha(color, 0.3f);
        dataSet.setColors(Arrays.asList(color, printRemainingEntriesColor));

        PieData data = new PieData(dataSet);
        setData(data);
        invalidate();
    }

    @Override
    public void init() {
        super.init();
        final int circleColor = ContextCompat.getColor(getContext(), R.color.my_plan_default);

        setUsePercentValues(true);
        getDescription().setEnabled(false);

        setDrawHoleEnabled(true);
        setTransparentCircleAlpha(110);

        setHoleRadius(90);
        setTransparentCircleRadius(90);

        setDrawCenterText(true);

        setRotationEnabled(false);
        setDragDecelerationEnabled(false);
        setTouchEnabled(false);
        setHighlightPerTapEnabled(false);

        getLegend().setEnabled(false);

        setCenterTextColor(circleColor);
        setCenterTextSize(22);
    }
}
