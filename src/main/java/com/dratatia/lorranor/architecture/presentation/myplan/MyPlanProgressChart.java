/*
 * Draws plan progress as a bar chart with one stacked bar for each category that has data. Each
 * bar is split into the completed percentage in a full colour and the remainder in a colour
 * derived from it, with a matching custom legend. setData and setPlaceholderData pass Progress
 * values through addCategoryBar into a BarDataBuilder, which collects entries, colours and legend
 * items. The private setData(ChartSource) then installs the data and legend and redraws. init sets
 * up a fixed, non-interactive look with a 0 to 100 left axis.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarEntry;

import com.dratatia.lorranor.R;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.plan.ProgressFormatter;

import app.lorranor.ActivityType;

import app.util.AppUtils;

public class MyPlanProgressChart extends BarChart {

	public MyPlanProgressChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addCategoryBar(
			BarDataBuilder dataBuilder,
			MyPlanState.Progress progress,
			ActivityType activityType
	) {
		// Categories without data are skipped completely. Later bars then move left, so x
		// positions stay contiguous and the legend lists only the bars that are drawn.
		if (progress.hasData()) {

			// planColor yields a colour resource id, which ContextCompat turns into an ARGB value.
			int color = AppUtils.planColor(activityType);
			int colorFull = ContextCompat.getColor(getContext(), color);

			String label = AppUtils.planName(getResources(), activityType);
			dataBuilder.addEntry(progress.getPercentage(), colorFull, label);
		}
	}

	public void setData(MyPlanState data) {
		BarDataBuilder dataBuilder = new BarDataBuilder();
		// The call order sets the bar order from left to right, because each added bar takes the
		// next x position.
		addCategoryBar(dataBuilder, data.getSoundscapeUsage(), ActivityType.SOUNDSCAPE);
		addCategoryBar(dataBuilder, data.getAchievementsA(), ActivityType.LEARN);
		addCategoryBar(dataBuilder, data.getLearnUsage(), ActivityType.BREATH);
		addCategoryBar(dataBuilder, data.getAchievementsB(), ActivityType.MEDITATION);
		addCategoryBar(dataBuilder, data.getBreathUsage(), ActivityType.IMAGERY);
		setData(dataBuilder);
	}

	public void setPlaceholderData() {
		BarDataBuilder dataBuilder = new BarDataBuilder();

		// The placeholder reports data with 0 percent. All five bars are therefore drawn with an
		// empty completed segment and a remainder of 100.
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

	/**
	 * The overload is chosen by static type: BarDataBuilder is a ChartSource, so the public
	 * methods land here rather than in setData(MyPlanState). The legend is replaced with the
	 * builder's own entries, one per bar.
	 */
	private void setData(ChartSource source) {
		BarData data = source.getBarData();
		setData(data);
		getLegend().setCustom(source.getLegendItems());
		invalidate();
		notifyDataSetChanged();
	}

	public interface ChartSource {
		List getLegendItems();

		BarData getBarData();
	}

	/**
	 * barCount is both the number of bars added and the x position of the next one. The colours
	 * list grows by two for each bar and legendItems by one.
	 */
	public static class BarDataBuilder implements ChartSource {

		public List entries = new ArrayList();
		public List<Integer> values = new ArrayList<>();
		public List<LegendEntry> legendItems = new ArrayList<>();
		public int barCount = 0;

		public void addEntry(int percentage, int fullColor, String label) {
			float x = barCount;
			// The two stacked values always add to 100; for example, 30 gives {30, 70}.
			float[] y = new float[]{percentage, 100 - percentage};
			BarEntry entry = new BarEntry(x, y);
			entries.add(entry);
			// The colours are added in pairs in the same order as the stack segments: the full
			// colour for the completed part, then the withAlpha(0.2f) colour for the remainder.
			// Keeping the pairs aligned with the y values keeps each bar in its own colour.
			values.add(fullColor);
			int lightColor = AppUtils.withAlpha(fullColor, 0.2f);
			values.add(lightColor);

			LegendEntry legendItem = new LegendEntry();
			legendItem.formColor = fullColor;
			legendItem.label = label;
			legendItems.add(legendItem);
			barCount++;
		}

		@Override
		public List getLegendItems() {
			return legendItems;
		}

		@Override
		public BarData getBarData() {
			BarDataSet dataSet = new BarDataSet(entries, "");
			dataSet.setColors(values);
			dataSet.setHighlightEnabled(false);
			dataSet.setDrawValues(false);
			List sets = new ArrayList();
			sets.add(dataSet);
			BarData data = new BarData(sets);
			// The bar width grows with the number of bars: 5 bars give 0.775 x units and 2 bars
			// give 0.31.
			float width = (float) (barCount * 0.155);
			data.setBarWidth(width);
			return data;
		}
	}

	@Override
	public void init() {
		super.init();

		// The grey is resolved once and shared by the axis labels and the legend text.
		int greyColor = ContextCompat.getColor(getContext(), R.color.my_plan_default);

		getDescription().setEnabled(false);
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
		// Pads the x range so the first and last bars are not cut off at the edges.
		setFitBars(true);
		setMaxVisibleValueCount(10);
		setExtraBottomOffset(16);

		XAxis xAxis = getXAxis();
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLabels(false);

		YAxis axisRight = getAxisRight();
		axisRight.setEnabled(false);

		YAxis axisLeft = getAxisLeft();
		axisLeft.setTextSize(12f);
		// With the range fixed at 0 to 100, the two labels mark the bottom and the top of the
		// percentage scale.
		axisLeft.setLabelCount(2);
		axisLeft.setDrawGridLines(false);
		axisLeft.setDrawAxisLine(false);
		axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		axisLeft.setAxisMinimum(0f);
		axisLeft.setAxisMaximum(100f);
		axisLeft.setTextColor(greyColor);
		axisLeft.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// The cast truncates fractional axis values before they are formatted as a
				// percentage.
				int percentage = (int) value;
				return ProgressFormatter.formatPercentage(percentage);
			}
		});

		Legend legend = getLegend();
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setForm(Legend.LegendForm.SQUARE);
		legend.setXEntrySpace(12f);
		legend.setTextColor(greyColor);
		legend.setTextSize(12f);
		legend.setWordWrapEnabled(true);
		legend.setMaxSizePercent(30f);
		legend.setYEntrySpace(4f);
		legend.setFormToTextSpace(8f);
	}
}
