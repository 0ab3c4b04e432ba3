/*
 * Attaches the pie chart from a history adapter item view to its pie chart view holder, using the
 * pieChart id, and clears that field again on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class HistoryAdapter$PieChartItemViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.PieChartItemViewHolder target;

  public HistoryAdapter$PieChartItemViewHolder_ViewBinding(HistoryAdapter.PieChartItemViewHolder target,
      View source) {
    this.target = target;

    target.pieChart = Utils.d(source, R.id.pieChart, "field 'pieChart'", HistoryPieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.PieChartItemViewHolder target = this.target;
    // Guards against a second unbind, which throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
  }
}
