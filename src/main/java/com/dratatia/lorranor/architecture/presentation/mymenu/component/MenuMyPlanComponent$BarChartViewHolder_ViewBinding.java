/*
 * Fills the view fields of a MenuMyPlanComponent.BarChartViewHolder from its item view, one
 * resource id per field, after the superclass constructor has run with the same target and source.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu.component;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import c.b.c_2;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.mymenu.MyMenuAdapter$ViewHolder_ViewBinding;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanProgressPreviewChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

public class MenuMyPlanComponent$BarChartViewHolder_ViewBinding extends MyMenuAdapter$ViewHolder_ViewBinding {
	public MenuMyPlanComponent.BarChartViewHolder target;

	public MenuMyPlanComponent$BarChartViewHolder_ViewBinding(MenuMyPlanComponent.BarChartViewHolder target, View source) {
		super(target, source);

		this.target = target;

		// Four fields go through c_2.d with an expected view class, and three plain View fields go
		// through c_2.c; each call also passes a description naming the field. The chart field is
		// looked up under R.id.progressChart, so here the id and the field name differ.
		target.text = c_2.d(source, R.id.text, "field 'text'", TextView.class);
		target.premium_star = c_2.c(source, R.id.premium_star, "field 'premium_star'");
		target.overlay_premium_star = c_2.c(source, R.id.overlay_premium_star, "field 'overlay_premium_star'");
		target.chart_legend_layout = c_2.d(source, R.id.chart_legend_layout, "field 'chart_legend_layout'", ChartLegendDataLayout.class);
		target.chart = c_2.d(source, R.id.progressChart, "field 'chart'", MyPlanProgressPreviewChart.class);
		target.overlay = c_2.c(source, R.id.overlay, "field 'overlay'");
		target.loading = c_2.d(source, R.id.loading, "field 'loading'", ProgressBar.class);
	}
}
