/*
 * Drives the history card: showHistory sets the texts, shows the spinner and makes a tap open
 * history through the presenter, and render replaces the spinner with a pie chart once totals
 * arrive. Empty or null totals show a placeholder chart instead. The legend is refreshed from the
 * chart after either branch, so it matches what the chart shows.
 */
package app.ui.myplan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.history.HistoryFragment;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanHistoryPreviewPieChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

import app.databinding.ListItemPlanSectionPieChartBinding;
import app.ui.contract.MyPlanContract;
import app.util.ProxyFactory;

public class HistoryController {
    public HistoryViews views;
    /**
     * bindPresenter keeps this field and only passes the real presenter to the control object
     * ProxyFactory returns for it; the tap handler always calls this same field.
     */
    public final MyPlanContract.MyPlanPresenter presenter = ProxyFactory.create(MyPlanContract.MyPlanPresenter.class);

    public HistoryController(HistoryViews views) {
        setViews(views);
    }

    public final void render(HistoryFragment.PeriodTotals totals) {
        views.progressBar.setVisibility(View.GONE);
        if (totals == null || totals.isEmpty()) {
            views.pieChart.showPlaceholder();
        } else {
            // Animates the vertical axis over 1000 milliseconds with an ease-out cubic curve
            // before the data is set.
            views.pieChart.animateY(1000, Easing.EaseOutCubic);
            views.pieChart.setData(totals);
        }

        // Must run after the chart update so the legend is read from the new data or placeholder.
        views.legend.setData(views.pieChart.getLegend());
    }

    public final void setViews(HistoryViews views) {
        this.views = views;
    }

    public void showHistory() {
        views.title.setText(R.string.my_plan_menu_history_title);
        views.subtitle.setText(R.string.my_plan_menu_history_text);
        views.progressBar.setVisibility(View.VISIBLE);
        // The card stays clickable while loading, unlike the downloads card, which clears its
        // listener in the loading state.
        views.setOnCardClickListener(view -> onOpenClicked(view));
    }

    public void observe(LiveData<HistoryFragment.PeriodTotals> historyLiveData, LifecycleOwner owner) {
        views.observe(owner, historyLiveData, totals -> render(totals));
    }

    private void onOpenClicked(View view) {
        presenter.onHistoryClicked();
    }

    public void bindPresenter(MyPlanContract.MyPlanPresenter presenter) {
        ProxyFactory.controlOf(this.presenter).setTarget(presenter);
    }

    public static class HistoryViews extends MyPlanContract.CardViews {
        public TextView subtitle;
        public ChartLegendDataLayout legend;
        public MyPlanHistoryPreviewPieChart pieChart;
        public ProgressBar progressBar;

        public HistoryViews(ListItemPlanSectionPieChartBinding binding) {
            super(binding.getRoot());
            this.subtitle = binding.text;
            this.legend = binding.chartLegendLayout;
            this.pieChart = binding.progressChart;
            this.progressBar = binding.loading;
        }
    }
}
