/*
 * Gives a history adapter usage view holder its usage bubble layout from the item view, using the
 * usageStatBubble id, and drops that reference on unbind so the holder stops pointing at the view.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.UsageStatsBubbleLayout;

public class HistoryAdapter$UsageItemViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.UsageItemViewHolder target;

  public HistoryAdapter$UsageItemViewHolder_ViewBinding(HistoryAdapter.UsageItemViewHolder target,
      View source) {
    this.target = target;

    target.usageStatBubble = Utils.d(source, R.id.usageStatBubble, "field 'usageStatBubble'", UsageStatsBubbleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.UsageItemViewHolder target = this.target;
    // A null target means unbind has already run once, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usageStatBubble = null;
  }
}
