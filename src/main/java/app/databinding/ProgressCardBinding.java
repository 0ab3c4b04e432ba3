/*
 * Binds the plan progress card layout, a CardView holding a header, a subtitle, a loading overlay,
 * a status badge, a chart legend, the progress preview chart, an empty state view and a progress
 * bar. bind finds all eight children by id in a fixed order and throws on the first one missing,
 * naming it. The inflate methods only produce the root to feed bind. Several children are typed as
 * plain View, so callers get no type-specific methods on them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanProgressPreviewChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

/**
 * Binds list_item_plan_section_progress; every view listed here is required.
 */
public final class ProgressCardBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView subtitle;

    /**
     * Only a View is kept, so any widget type may stand at this id in the layout.
     */
    @NonNull
    public final View loadingOverlay;

    @NonNull
    public final View statusBadge;

    @NonNull
    public final ChartLegendDataLayout legend;

    @NonNull
    public final MyPlanProgressPreviewChart progressChart;

    @NonNull
    public final View emptyState;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The argument order follows the field order, and bind passes the views in this same order.
     */
    public ProgressCardBinding(@NonNull CardView rootView, @NonNull TextView header, @NonNull TextView subtitle, @NonNull View loadingOverlay, @NonNull View statusBadge, @NonNull ChartLegendDataLayout legend, @NonNull MyPlanProgressPreviewChart progressChart, @NonNull View emptyState, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.header = header;
        this.subtitle = subtitle;
        this.loadingOverlay = loadingOverlay;
        this.statusBadge = statusBadge;
        this.legend = legend;
        this.progressChart = progressChart;
        this.emptyState = emptyState;
        this.progressBar = progressBar;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but not attached; attaching happens only
        // below.
        View root = inflater.inflate(R.layout.list_item_plan_section_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run header, subtitle, loading_overlay, status_badge, legend, progressChart,
        // empty_state, progressBar, and id tracks the current one so a break reports it. For
        // example, a layout lacking status_badge throws naming status_badge without searching the
        // last four.
        missingId: {
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.loading_overlay;
            View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            id = R.id.status_badge;
            View statusBadge = ViewBindings.findChildViewById(rootView, id);
            if (statusBadge == null) {
                break missingId;
            }
            id = R.id.legend;
            ChartLegendDataLayout legend = ViewBindings.findChildViewById(rootView, id);
            if (legend == null) {
                break missingId;
            }
            id = R.id.progressChart;
            MyPlanProgressPreviewChart progressChart = ViewBindings.findChildViewById(rootView, id);
            if (progressChart == null) {
                break missingId;
            }
            id = R.id.empty_state;
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root must be a CardView; any other root type throws ClassCastException at this
            // cast even when all eight children were found.
            return new ProgressCardBinding((CardView) rootView, header, subtitle, loadingOverlay, statusBadge, legend, progressChart, emptyState, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
