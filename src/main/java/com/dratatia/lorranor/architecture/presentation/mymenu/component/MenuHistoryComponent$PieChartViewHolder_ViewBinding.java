/*
 * Extends the base holder binding for the history card. After the superclass fills header, this
 * constructor fills text, the legend layout, the pie chart and the loading bar from the same
 * source view, keeping the target in holder3.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu.component;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.mymenu.MyMenuAdapter$ViewHolder_ViewBinding;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanHistoryPreviewPieChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

public class MenuHistoryComponent$PieChartViewHolder_ViewBinding extends MyMenuAdapter$ViewHolder_ViewBinding {

    public MenuHistoryComponent.PieChartViewHolder holder3;

    public MenuHistoryComponent$PieChartViewHolder_ViewBinding(MenuHistoryComponent.PieChartViewHolder target, View source) {
        super(target, source);

        holder3 = target;
        target.text = Utils.d(source, R.id.text, "field 'text'", TextView.class);
        target.chart_legend_layout = Utils.d(source, R.id.chart_legend_layout, "field 'chart_legend_layout'", ChartLegendDataLayout.class);
        // The chart field is bound from the progressChart id, not from an id named after the
        // field.
        target.chart = Utils.d(source, R.id.progressChart, "field 'chart'", MyPlanHistoryPreviewPieChart.class);
        target.loading = Utils.d(source, R.id.loading, "field 'loading'", ProgressBar.class);
    }

}
