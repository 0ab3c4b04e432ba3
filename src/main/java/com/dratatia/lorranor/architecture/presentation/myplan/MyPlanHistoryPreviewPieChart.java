/*
 * Turns the history pie chart into a small static preview: a donut with a transparent hole and no
 * labels, legend, description, centre text or touch. Both overrides run the parent logic first and
 * then strip decoration from its result.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dratatia.lorranor.architecture.presentation.history.HistoryFragment;
import com.dratatia.lorranor.architecture.presentation.history.HistoryPieChart;

import com.github.mikephil.charting.data.PieData;

public class MyPlanHistoryPreviewPieChart extends HistoryPieChart {

	public MyPlanHistoryPreviewPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void configureChart() {
		super.configureChart();
		getDescription().setEnabled(false);
		setDrawHoleEnabled(true);
		setHoleColor(Color.TRANSPARENT);
		setTransparentCircleColor(Color.WHITE);
		setTransparentCircleAlpha(110);
		// The hole covers 45 percent of the radius and the translucent circle reaches 55. That
		// leaves a 10-point white ring drawn at alpha 110 of 255.
		setHoleRadius(45f);
		setTransparentCircleRadius(55f);
		setRotationEnabled(false);
		setHighlightPerTapEnabled(false);
		setDrawEntryLabels(false);

		getLegend().setEnabled(false);
		setTouchEnabled(false);
		setDrawCenterText(false);
	}

	@Override
	public void setData(HistoryFragment.PeriodTotals data) {
		super.setData(data);
		// Runs after super.setData, so the value labels are switched off on the chart data the
		// parent has just set.
		PieData chartData = getData();
		chartData.setDrawValues(false);
	}
}
