/*
 * Drives the history card. bindHeader fills the title and text, shows the loading bar and makes
 * the card open history on tap. observeData then hands each usage summary to renderChart, which
 * hides the loading bar and draws either an empty chart or an animated pie with its legend. Taps
 * go through this component's ListenerRegistry proxy, which setListener links to the adapter's
 * listener.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu.component;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.history.HistoryFragment;
import com.dratatia.lorranor.architecture.presentation.mymenu.MyMenuAdapter;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanHistoryPreviewPieChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

import app.core.common.util.ListenerRegistry;

public class MenuHistoryComponent {

    public final MyMenuAdapter.MenuListener listener;
    public PieChartViewHolder holder;

    public MenuHistoryComponent(PieChartViewHolder holder) {
        this.listener = ListenerRegistry.create(MyMenuAdapter.MenuListener.class);
        setHolder(holder);
    }

    public final void setHolder(PieChartViewHolder holder) {
        this.holder = holder;
    }

    public void bindHeader() {
        holder.header.setText(R.string.my_plan_menu_history_title);
        holder.text.setText(R.string.my_plan_menu_history_text);

        holder.loading.setVisibility(View.VISIBLE);
        // The tap is live from bindHeader on, before any data arrives.
        holder.setOnItemClick(this::onHistoryClicked);
    }

    public void observeData(LiveData<HistoryFragment.UsageSummary> usageSummaryLiveData, LifecycleOwner lifecycleOwner) {
        holder.observe(lifecycleOwner, usageSummaryLiveData, this::renderChart);
    }

    public final void renderChart(HistoryFragment.UsageSummary summary) {
        // Every emission, even null, hides the loading bar first, so the card leaves its loading
        // look once the source emits.
        holder.loading.setVisibility(View.GONE);

        if (summary == null || summary.isEmpty()) {
            holder.chart.showEmpty();
        } else {
            // Only non-empty data is animated in.
            holder.chart.animateIn(1000, Easing.EasingOption.EaseOutCubic);
            holder.chart.setData(summary);
        }

        // This runs in both branches, so the legend layout is refreshed after either showEmpty or
        // setData.
        holder.chart_legend_layout.setData(holder.chart.getLegend());
    }

    private void onHistoryClicked(View v) {
        listener.openHistory();
    }

    public void setListener(MyMenuAdapter.MenuListener listener) {
        ListenerRegistry.of(this.listener).attach(listener);
    }

    public static class PieChartViewHolder extends MyMenuAdapter.ViewHolder {

        @BindView(R.id.progressChart)
        public MyPlanHistoryPreviewPieChart chart;

        @BindView(R.id.loading)
        public ProgressBar loading;

        @BindView(R.id.text)
        public TextView text;

        @BindView(R.id.chart_legend_layout)
        public ChartLegendDataLayout chart_legend_layout;

        public PieChartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
