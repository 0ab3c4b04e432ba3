/*
 * Binds the history top pie chart layout: a LinearLayout root holding one HistoryPieChart, found
 * by id. A binding is returned only once the chart is found; otherwise bind throws, naming the
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.history.HistoryPieChart;

/**
 * Binds history_top_pie_chart; every view listed here is required.
 */
public final class HistoryTopPieChartBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HistoryPieChart pieChart;

    public HistoryTopPieChartBinding(@NonNull LinearLayout rootView, @NonNull HistoryPieChart pieChart) {
        this.rootView = rootView;
        this.pieChart = pieChart;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryTopPieChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached with no parent, so the caller must add the root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryTopPieChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.history_top_pie_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryTopPieChartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so that the error path below reports exactly the view
            // that was not found.
            id = R.id.pieChart;
            HistoryPieChart pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }
            return new HistoryTopPieChartBinding((LinearLayout) rootView, pieChart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Fails here with the full resource name of pieChart rather than leaving a null field to
        // fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
