/*
 * Drives the My Plan card of the menu list. bindHeader fills a BarChartViewHolder with fixed
 * texts, then three LiveData streams toggle the premium star, the subscription overlay star, and
 * the chart, overlay and click action for the current plan state. Clicks go to a MenuListener
 * proxy whose real target is set later through attachPresenter. The loading spinner shown by
 * bindHeader stays until the first non-null plan state reaches updateChart.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu.component;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import b.p.j_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.mymenu.MyMenuAdapter;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanProgressPreviewChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

import app.common.core.util.ListenerRegistry;
import app.common.core.feature.model.PlanHistoryData;
import app.common.core.feature.ui.myplan.PlanState;

public class MenuMyPlanComponent {
	/**
	 * The proxy is made once per component; attachPresenter sets the delegate behind it, so the
	 * click handlers keep calling presenter whichever listener is attached.
	 */
	public final MyMenuAdapter.MenuListener presenter = ListenerRegistry.createProxy(MyMenuAdapter.MenuListener.class);
	public BarChartViewHolder holder;

	public MenuMyPlanComponent(BarChartViewHolder holder) {
		setHolder(holder);
	}

	public void bindHeader() {
		holder.header.setText(R.string.my_plan_menu_my_plan_title);
		holder.text.setText(R.string.my_plan_menu_my_plan_text);
		holder.loading.setVisibility(View.VISIBLE);
		holder.onBind();
	}

	public void observe(LiveData<PlanState> live_chartData,
	                    LiveData<Boolean> live_premium,
	                    LiveData<PlanHistoryData> live_subscriptionData,
	                    j_2 lifecycleOwner) {
		// Each stream goes to holder.observe with the same lifecycle owner. The callbacks read the
		// holder field, which the constructor sets.
		holder.observe(lifecycleOwner, live_chartData, this::updateChart);
		holder.observe(lifecycleOwner, live_premium, this::setPremiumStar);
		holder.observe(lifecycleOwner, live_subscriptionData, this::updateSubscriptionOverlay);
	}

	public final void setPremiumStar(Boolean show) {
		// A null value counts as false and hides the star.
		holder.premium_star.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
	}

	public void attachPresenter(MyMenuAdapter.MenuListener v) {
		ListenerRegistry.getHandler(presenter)
				.setDelegate(v);
	}

	public static class BarChartViewHolder extends MyMenuAdapter.ViewHolder {

		@BindView(R.id.text)
		public TextView text;

		@BindView(R.id.premium_star)
		public View premium_star;

		@BindView(R.id.overlay_premium_star)
		public View overlay_premium_star;

		@BindView(R.id.chart_legend_layout)
		public ChartLegendDataLayout chart_legend_layout;

		@BindView(R.id.progressChart)
		public MyPlanProgressPreviewChart chart;

		@BindView(R.id.overlay)
		public View overlay;

		@BindView(R.id.loading)
		public ProgressBar loading;

		public BarChartViewHolder(View itemView) {
			super(itemView);
			ButterKnife.c(this,
					itemView);
		}
	}

	public final void updateSubscriptionOverlay(PlanHistoryData planHistoryData) {
		// The star stays visible unless a record exists with status ACTIVE, so a null record shows
		// it too.
		if (planHistoryData == null ||
		    planHistoryData.getStatus() != PlanHistoryData.Status.ACTIVE) {
			holder.overlay_premium_star.setVisibility(View.VISIBLE);
		}
		else {
			holder.overlay_premium_star.setVisibility(View.GONE);
		}
	}

	public final void updateChart(PlanState stateData) {
		// A null state is ignored, which also leaves the loading spinner from bindHeader showing.
		if (stateData == null)
			return;
		holder.loading.setVisibility(View.GONE);
		// Types 1 and 4 show the overlay and wire clicks to openPlan. Type 2 loads the state's
		// chart data and wires clicks to openPlanEditor. Type 3 hides the overlay without setting
		// chart data and also opens the editor. Any other type only hides the spinner, keeping the
		// previous overlay and click listener.
		switch (stateData.getType()) {
			case 1:
			case 4:
				holder.overlay.setVisibility(View.VISIBLE);
				holder.chart.W();
				holder.chart_legend_layout.setData(holder.chart.getLegend());
				holder.setClickListener(this::onStartClick);
				break;
			case 2:
				holder.overlay.setVisibility(View.GONE);
				holder.chart.f(1000,
						Easing.EasingOption.EaseOutCubic);
				holder.chart.setData(stateData.getChartData());
				holder.chart_legend_layout.setData(holder.chart.getLegend());
				holder.setClickListener(this::onCurrentPlanClick);
				break;
			case 3:
				holder.overlay.setVisibility(View.GONE);
				holder.chart.W();
				holder.chart_legend_layout.setData(holder.chart.getLegend());
				holder.setClickListener(this::onNextPlanClick);
		}
	}

	private void onStartClick(View view) {
		presenter.openPlan();
	}

	private void onCurrentPlanClick(View view) {
		presenter.openPlanEditor();
	}

	private void onNextPlanClick(View view) {
		presenter.openPlanEditor();
	}

	public final void setHolder(BarChartViewHolder holder) {
		this.holder = holder;
	}
}
