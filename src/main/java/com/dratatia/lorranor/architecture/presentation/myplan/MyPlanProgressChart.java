package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarEntry;

import com.dratatia.lorranor.R;

import java.util.ArrayList;
import java.util.List;

import l3.e_2;
import l3.f_2;
import l3.h_2;

import app.plan.ProgressFormatter;

import app.lorranor.ActivityType;

import app.util.AppUtils;

public class MyPlanProgressChart extends k3.a_2 {

	public MyPlanProgressChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds a bar only when the progress has data. Skipped categories leave no gap, because bar x
	 * positions come from the builder's own counter.
	 */
	public void addCategoryBar(
			BarDataBuilder dataBuilder,
			MyPlanState.Progress progress,
			ActivityType activityType
	) {
		if (progress.hasData()) {

			int color = AppUtils.planColor(activityType);
			int colorFull = ContextCompat.getColor(getContext(), color);

			String label = AppUtils.planName(getResources(), activityType);
			dataBuilder.addEntry(progress.getPercentage(), colorFull, label);
		}
	}

	public void setData(MyPlanState data) {
		BarDataBuilder dataBuilder = new BarDataBuilder();
		addCategoryBar(dataBuilder, data.getSoundscapeUsage(), ActivityType.SOUNDSCAPE);
		addCategoryBar(dataBuilder, data.getAchievementsA(), ActivityType.LEARN);
		addCategoryBar(dataBuilder, data.getLearnUsage(), ActivityType.BREATH);
		addCategoryBar(dataBuilder, data.getAchievementsB(), ActivityType.MEDITATION);
		addCategoryBar(dataBuilder, data.getBreathUsage(), ActivityType.IMAGERY);
		setData(dataBuilder);
	}

	/**
	 * Every category reports data at 0%, so all five bars show as fully unfilled.
	 */
	public void setPlaceholderData() {
		BarDataBuilder dataBuilder = new BarDataBuilder();

		// hasData must be true, otherwise addCategoryBar would drop the bar.
		MyPlanState.Progress placeholder = new MyPlanState.Progress() {
			@Override
			public int getPercentage() {
				return 0;
			}

			@Override
			public boolean hasData() {
				return true;
			}
		};

		addCategoryBar(dataBuilder, placeholder, ActivityType.SOUNDSCAPE);
		addCategoryBar(dataBuilder, placeholder, ActivityType.LEARN);
		addCategoryBar(dataBuilder, placeholder, ActivityType.BREATH);
		addCategoryBar(dataBuilder, placeholder, ActivityType.MEDITATION);
		addCategoryBar(dataBuilder, placeholder, ActivityType.IMAGERY);
		setData(dataBuilder);
	}

	private void setData(ChartSource source) {
		m3.a_2 data = source.getBarData();
		setData(data);
		getLegend().G(source.getLegendItems());
		invalidate();
		s();
	}

	public interface ChartSource {
		List getLegendItems();

		m3.a_2 getBarData();
	}

	public static class BarDataBuilder implements ChartSource {

		public List entries = new ArrayList();
		public List<Integer> values = new ArrayList<>();
		public List<f_2> legendItems = new ArrayList<>();
		public int barCount = 0;

		/**
		 * Each bar stacks the percentage and its remainder, so 30 gives {30, 70}. Two colours are
		 * added per bar in segment order: the full colour, then the same colour at 20% alpha. The
		 * legend shows only the full colour.
		 */
		public void addEntry(int percentage, int fullColor, String label) {
			// Bars sit at x = 0, 1, 2 and so on, in the order they were added.
			float x = barCount;
			// A percentage outside 0..100 makes the remainder segment negative.
			float[] y = new float[]{percentage, 100 - percentage};
			BarEntry entry = new BarEntry(x, y);
			entries.add(entry);
			values.add(fullColor);
			int lightColor = AppUtils.withAlpha(fullColor, 0.2f);
			values.add(lightColor);

			f_2 legendItem = new f_2();
			legendItem.f = fullColor;
			legendItem.a = label;
			legendItems.add(legendItem);
			barCount++;
		}

		@Override
		public List getLegendItems() {
			return legendItems;
		}

		@Override
		public m3.a_2 getBarData() {
			m3.e_2 dataSet = new m3.b_2(entries, "");
			dataSet.e0(values);
			com.dratatia.lorranor.R(false);
			dataSet.f0(false);
			List sets = new ArrayList();
			sets.add(dataSet);
			m3.a_2 data = new m3.a_2(sets);
			// Bar width grows with the bar count; five bars give 5 × 0.155 = 0.775.
			float width = (float) (barCount * 0.155);
			data.y(width);
			return data;
		}
	}

	@Override
	public void o() {
		super.o();

		int greyColor = ContextCompat.getColor(getContext(), R.color.my_plan_default);

		getDescription().g(false);
		setTouchEnabled(false);
		setHighlightPerDragEnabled(false);
		setHighlightPerTapEnabled(false);
		setDragEnabled(false);
		setScaleEnabled(false);
		setScaleXEnabled(false);
		setScaleYEnabled(false);
		setPinchZoom(false);
		setDrawBarShadow(false);
		setDoubleTapToZoomEnabled(false);
		setDrawValueAboveBar(false);
		setFitBars(true);
		setMaxVisibleValueCount(10);
		setExtraBottomOffset(16);

		l3.a_2 xAxis = getXAxis();
		xAxis.G(false);
		xAxis.H(false);
		xAxis.I(false);

		h_2 axisRight = getAxisRight();
		axisRight.g(false);

		h_2 axisLeft = getAxisLeft();
		axisLeft.i(12f);
		axisLeft.J(2);
		axisLeft.H(false);
		axisLeft.G(false);
		axisLeft.b0(h_2.b_2.OUTSIDE_CHART);
		axisLeft.F(0f);
		axisLeft.E(100f);
		axisLeft.h(greyColor);
		axisLeft.M(new n3.c_2() {
			@Override
			public String d(float value) {
				// The axis value is cut to an int before formatting, so 99.7 prints as 99.
				int percentage = (int) value;
				return ProgressFormatter.formatPercentage(percentage);
			}
		});

		e_2 legend = getLegend();
		legend.L(e_2.d_2.LEFT);
		legend.M(e_2.f_2.BOTTOM);
		legend.I(e_2.c_2.SQUARE);
		legend.J(12f);
		legend.h(greyColor);
		legend.i(12f);
		legend.N(true);
		legend.O(30f);
		legend.P(4f);
		legend.K(8f);
	}
}
