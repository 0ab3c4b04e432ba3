/*
 * Drives the plan progress card from three LiveData streams: plan state sets the chart, legend and
 * tap action, a Boolean toggles a loading overlay, and a Progress value toggles a status badge.
 * showProgress sets the texts, shows the spinner and removes the tap action until the first plan
 * state arrives. Tap actions forward to a presenter field whose target is set through
 * bindPresenter.
 */
package app.ui.myplan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanProgressPreviewChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

import app.databinding.ProgressCardBinding;
import app.plan.PlanState;
import app.lorranor.Progress;
import app.ui.contract.MyPlanContract;
import app.util.ProxyFactory;

public class ProgressController {
    public ProgressViews views;
    public final MyPlanContract.MyPlanPresenter presenter = ProxyFactory.create(MyPlanContract.MyPlanPresenter.class);

    public ProgressController(ProgressViews views) {
        setViews(views);
    }

    public final void renderProgress(PlanState progress) {
        // A null state is ignored, so the spinner stays visible.
        if (progress == null) return;

        views.progressBar.setVisibility(View.GONE);
        // Types 1 and 4 show the empty state and start a plan on tap, 2 shows real chart data, 3
        // shows a placeholder; any other type only hides the spinner and keeps the previous chart
        // and listener.
        switch (progress.getType()) {
            case 1:
            case 4:
                views.emptyState.setVisibility(View.VISIBLE);
                views.progressChart.setPlaceholderData();
                // The legend is read after the chart is filled, so it describes the placeholder.
                views.legend.setData(views.progressChart.getLegend());
                views.setOnCardClickListener(view -> onStartClicked(view));
                break;
            case 2:
                views.emptyState.setVisibility(View.GONE);
                views.progressChart.animateY(1000, Easing.EaseOutCubic);
                views.progressChart.setData(progress.getChartData());
                views.legend.setData(views.progressChart.getLegend());
                // Types 2 and 3 both end in presenter.onPlanClicked, through the stop and retry
                // handlers.
                views.setOnCardClickListener(view -> onStopClicked(view));
                break;
            case 3:
                views.emptyState.setVisibility(View.GONE);
                views.progressChart.setPlaceholderData();
                views.legend.setData(views.progressChart.getLegend());
                views.setOnCardClickListener(view -> onRetryClicked(view));
                break;
        }
    }

    public final void setViews(ProgressViews views) {
        this.views = views;
    }

    public void showProgress() {
        views.title.setText(R.string.my_plan_menu_my_plan_title);
        views.subtitle.setText(R.string.my_plan_menu_my_plan_text);
        views.progressBar.setVisibility(View.VISIBLE);
        // Taps do nothing until renderProgress installs a listener for the state.
        views.clearOnCardClickListener();
    }

    public void observe(
            LiveData<PlanState> progressLiveData,
            LiveData<Boolean> loadingLiveData,
            LiveData<Progress> statusLiveData,
            LifecycleOwner owner
    ) {
        views.observe(owner, progressLiveData, update -> renderProgress(update));
        // No order is imposed among the three streams; each callback changes only its own views.
        views.observe(owner, loadingLiveData, loading -> updateLoading(loading));
        views.observe(owner, statusLiveData, status -> updateStatus(status));
    }

    public void bindPresenter(MyPlanContract.MyPlanPresenter presenter) {
        ProxyFactory.controlOf(this.presenter).setTarget(presenter);
    }

    private void onRetryClicked(View view) {
        presenter.onPlanClicked();
    }

    private void onStartClicked(View view) {
        presenter.onStartPlanClicked();
    }

    private void onStopClicked(View view) {
        presenter.onPlanClicked();
    }

    public final void updateLoading(Boolean loading) {
        // Null is treated as false, so the overlay is hidden.
        views.loadingOverlay.setVisibility(loading != null && loading ? View.VISIBLE : View.GONE);
    }

    public final void updateStatus(Progress progress) {
        // The badge is hidden only when a non-null status is ACTIVE; null, or any other state,
        // shows it.
        if (progress == null || progress.getState() != Progress.ProgressState.ACTIVE) {
            views.statusBadge.setVisibility(View.VISIBLE);
        } else {
            views.statusBadge.setVisibility(View.GONE);
        }
    }

    public static class ProgressViews extends MyPlanContract.CardViews {
        public TextView subtitle;
        public View loadingOverlay;
        public View statusBadge;
        public ChartLegendDataLayout legend;
        public MyPlanProgressPreviewChart progressChart;
        public View emptyState;
        public ProgressBar progressBar;

        /**
         * Binding fields are mapped one to one onto view slots; the root view goes to the
         * CardViews constructor.
         */
        public ProgressViews(ProgressCardBinding binding) {
            super(binding.getRoot());
            this.subtitle = binding.subtitle;
            this.loadingOverlay = binding.loadingOverlay;
            this.statusBadge = binding.statusBadge;
            this.legend = binding.legend;
            this.progressChart = binding.progressChart;
            this.emptyState = binding.emptyState;
            this.progressBar = binding.progressBar;
        }
    }
}
