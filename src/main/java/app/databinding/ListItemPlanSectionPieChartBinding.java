/*
 * Binds the list_item_plan_section_pie_chart layout, rooted in a CardView, to a chart legend
 * layout, a pie chart view, header and body text views, a progress bar and a spacer. inflate
 * creates the tree and calls bind, which resolves the six children by ID in a fixed order. bind
 * returns a binding only when all six are found; the first missing ID is named in a
 * NullPointerException.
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

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanHistoryPreviewPieChart;
import com.dratatia.lorranor.widget.ChartLegendDataLayout;

import androidx.viewbinding.ViewBindings;

public final class ListItemPlanSectionPieChartBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ChartLegendDataLayout chartLegendLayout;

    @NonNull
    public final TextView header;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final MyPlanHistoryPreviewPieChart progressChart;

    @NonNull
    public final View spacer;

    @NonNull
    public final TextView text;

    public ListItemPlanSectionPieChartBinding(@NonNull CardView rootView,
            @NonNull ChartLegendDataLayout chartLegendLayout, @NonNull TextView header,
            @NonNull ProgressBar loading, @NonNull MyPlanHistoryPreviewPieChart progressChart,
            @NonNull View spacer, @NonNull TextView text) {
        this.rootView = rootView;
        this.chartLegendLayout = chartLegendLayout;
        this.header = header;
        this.loading = loading;
        this.progressChart = progressChart;
        this.spacer = spacer;
        this.text = text;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPlanSectionPieChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; the root is added to parent afterwards when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_plan_section_pie_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPlanSectionPieChartBinding bind(@NonNull View rootView) {
        int id;
        // id carries the ID being resolved, so a break reports that one. If progressChart is
        // missing, the legend, header and loading lookups have succeeded, and spacer and text are
        // never tried.
        missingId: {
            id = R.id.chart_legend_layout;
            ChartLegendDataLayout chartLegendLayout = (ChartLegendDataLayout) ViewBindings.findChildViewById(rootView, id);
            if (chartLegendLayout == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.progressChart;
            // Because of the cast to the chart class, a view with this ID of another type throws
            // ClassCastException rather than breaking out.
            MyPlanHistoryPreviewPieChart progressChart = (MyPlanHistoryPreviewPieChart) ViewBindings.findChildViewById(rootView, id);
            if (progressChart == null) {
                break missingId;
            }

            id = R.id.spacer;
            // The spacer only has to exist; it is kept as a plain View without a cast.
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root cast requires a CardView, matching the declared type of rootView and
            // getRoot.
            return new ListItemPlanSectionPieChartBinding((CardView) rootView, chartLegendLayout,
                    header, loading, progressChart, spacer, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
