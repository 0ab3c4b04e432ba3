/*
 * Gives a history adapter header view holder its title text view from the item view, using the
 * title id, and releases it on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class HistoryAdapter$HeaderItemViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HeaderItemViewHolder target;

  public HistoryAdapter$HeaderItemViewHolder_ViewBinding(HistoryAdapter.HeaderItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils.d(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HeaderItemViewHolder target = this.target;
    // Only the first unbind passes; the target is cleared right after, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
