/*
 * A pie chart from the MPAndroidChart library that shows time spent per activity type as a donut,
 * with the formatted total in its center. The constructor loads the labels and center color, and
 * then applies a fixed, touch-free look. setData turns totals into one slice and color per
 * activity type that has a value, and passes them to applyData. applyData builds the data set and
 * the center text. showPlaceholder instead draws one faded full slice with a zero total and a
 * hand-built legend listing the four types.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dratatia.lorranor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lorranor.ActivityType;
import app.lorranor.Timed;
import app.util.AppUtils;

public class HistoryPieChart extends PieChart {
    public String minutesLabel;
    public String hoursLabel;
    public String totalLabel;
    /**
     * Read by configureChart for the center text and legend colors, so it has to be set before
     * configureChart runs.
     */
    public @ColorInt int centerColor;

    public HistoryPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLabels(context, attrs, 0);
    }

    /**
     * A missing Timed yields a pair of nulls, which setData skips, so that type gets no slice; the
     * slice size is the Timed's timestamp value.
     */
    public final Pair<PieEntry, Integer> createEntry(ActivityType type, Timed timed) {
        if (timed != null) {
            final String name = AppUtils.planName(getResources(), type);
            PieEntry entry = new PieEntry(timed.getTimestamp(), name);
            final @ColorRes int resColor = AppUtils.planColor(type);
            @ColorInt int color = ContextCompat.getColor(getContext(), resColor);
            return new Pair<>(entry, color);
        }
        return new Pair<>(null, null);
    }

    public final LegendEntry createLegendEntry(ActivityType type) {
        final String name = AppUtils.planName(getResources(), type);
        final @ColorRes int resColor = AppUtils.planColor(type);
        @ColorInt int color = ContextCompat.getColor(getContext(), resColor);
        Legend.LegendForm shape = getLegend().getForm();
        float size = getLegend().getFormSize();
        float width = getLegend().getFormLineWidth();
        DashPathEffect effect = getLegend().getFormLineDashEffect();
        return new LegendEntry(name, shape, size, width, effect, color);
    }

    /**
     * The newline splits duration from the total label; for example, a 5-character duration gives
     * index 5, and the span from there to the end draws the total label at 70% size.
     */
    public final SpannableString createCenterText(long duration) {
        final String label = AppUtils.formatDuration(duration, hoursLabel, minutesLabel);
        final String text = label + "\n" + totalLabel;
        final int index = text.indexOf("\n");
        final SpannableString string = new SpannableString(text);
        string.setSpan(new RelativeSizeSpan(.7f), index, text.length(), 0);
        return string;
    }

    /**
     * Labels and centerColor are loaded first because configureChart reads centerColor.
     */
    public final void loadLabels(Context context, AttributeSet attrs, int defStyle) {
        hoursLabel = context.getString(R.string.time_abbreviation_hours);
        minutesLabel = context.getString(R.string.time_abbreviation_minutes);
        totalLabel = context.getString(R.string.history_graph_total_label);
        centerColor = ContextCompat.getColor(context, R.color.my_plan_default);

        configureChart();
    }

    public void configureChart() {
        getDescription().setEnabled(false);
        setExtraOffsets(5, 10, 5, 5);

        setCenterTextColor(centerColor);
        setCenterTextSize(20f);

        setDrawCenterText(true);
        // With percent values, the formatter in applyData receives shares such as 33.33 and
        // returns "33%".
        setUsePercentValues(true);
        setDrawHoleEnabled(true);
        setHoleColor(Color.TRANSPARENT);
        setTransparentCircleColor(Color.WHITE);
        setTransparentCircleAlpha(110);
        setHoleRadius(45f);
        setTransparentCircleRadius(55f);
        setRotationEnabled(false);
        setHighlightPerTapEnabled(false);
        setDrawEntryLabels(false);
        // Touch is off, so the chart only displays data and takes no taps or rotation.
        setTouchEnabled(false);

        Legend legend = getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setXEntrySpace(12f);
        legend.setTextColor(centerColor);
        legend.setTextSize(12f);
        legend.setWordWrapEnabled(true);
        legend.setMaxSizePercent(30f);
        legend.setYEntrySpace(4f);
        legend.setFormToTextSpace(8f);
    }

    public final void applyData(
            long total,
            List<PieEntry> entries,
            List<Integer> colors
    ) {
        // Values are switched off on the data set, so the formatter and text settings below only
        // matter if values are turned on again.
        PieDataSet dataSet = new PieDataSet(entries, null);

        dataSet.setDrawValues(false);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.round(value) + "%";
            }
        });
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        setCenterText(createCenterText(total));
        setData(data);
        // Passing null clears any highlighted slice carried over from earlier data.
        highlightValues(null);
        setRotationEnabled(false);
        setHighlightPerTapEnabled(false);
    }

    public void showPlaceholder() {
        final @ColorRes int primaryColor = R.color.my_plan_default;
        final List<PieEntry> entries = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        // A single slice of 100 fills the whole ring, whatever the unit.
        final PieEntry entry = new PieEntry(100f, "-");
        final @ColorInt int holderColor = ContextCompat.getColor(
                getContext(), primaryColor
        );
        final int translucentColor = AppUtils.withAlpha(holderColor, 0.3f);
        entries.add(entry);
        colors.add(translucentColor);

        // A total of 0 makes the center show a zero duration over the total label.
        applyData(0, entries, colors);

        List<LegendEntry> entries1 = Arrays.asList(
                createLegendEntry(ActivityType.SOUNDSCAPE),
                createLegendEntry(ActivityType.MEDITATION),
                createLegendEntry(ActivityType.BREATH),
                createLegendEntry(ActivityType.IMAGERY)
        );
        // The custom legend replaces the one the chart would build from the single "-" slice, so
        // all four activity types stay listed.
        getLegend().setCustom(entries1);
        getData().setDrawValues(false);
        invalidate();
    }

    public void setData(HistoryFragment.PeriodTotals data) {
        final List<PieEntry> entries = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        final List<Pair<PieEntry, Integer>> pairs = Arrays.asList(
                createEntry(ActivityType.SOUNDSCAPE, data.getEntry(ActivityType.SOUNDSCAPE)),
                createEntry(ActivityType.MEDITATION, data.getEntry(ActivityType.MEDITATION)),
                createEntry(ActivityType.BREATH, data.getEntry(ActivityType.BREATH)),
                createEntry(ActivityType.IMAGERY, data.getEntry(ActivityType.IMAGERY))
        );
        // Entries and colors are added in pairs, so slice i always gets color i.
        for (Pair<PieEntry, Integer> pair : pairs) {
            if (pair.first != null && pair.second != null) {
                entries.add(pair.first);
                colors.add(pair.second);
            }
        }

        // The center total comes from data.getTotal(), not from summing the slices kept above.
        applyData(data.getTotal(), entries, colors);

        invalidate();
    }
}
