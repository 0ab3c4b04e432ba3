/*
 * Fills HistoryPieChart's color and three label strings from resources rather than from views. The
 * binding therefore needs only a Context, and unbind has nothing to clear. The values are read
 * once, when the binding is constructed.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.dratatia.lorranor.R;

public class HistoryPieChart_ViewBinding implements Unbinder {
    @Deprecated
    public HistoryPieChart_ViewBinding(HistoryPieChart target, View source) {
        // Delegates to the Context constructor, using the view's own context.
        this(target, source.getContext());
    }

    public HistoryPieChart_ViewBinding(HistoryPieChart target, Context context) {
        Resources res = context.getResources();
        target.color = ContextCompat.getColor(context, R.color.my_plan_default);
        target.timeAbrHours = res.getString(R.string.time_abbreviation_hours);
        target.timeAbrMinutes = res.getString(R.string.time_abbreviation_minutes);
        target.totalTimeLabel = res.getString(R.string.history_graph_total_label);
    }

    @Override
    public void unbind() {
    }
}
