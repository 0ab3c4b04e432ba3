/*
 * Binds a HistoryComponent: it assigns the top sounds list from the inflated view using its layout
 * id and reads the two section header strings from that view's resources. unbind clears all three
 * fields.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class HistoryComponent_ViewBinding implements Unbinder {
  public HistoryComponent target;

  public HistoryComponent_ViewBinding(HistoryComponent target, View source) {
    this.target = target;

    target.topSoundsList = Utils.d(source, R.id.topSoundsList, "field 'topSoundsList'", RecyclerView.class);
    // The header strings are read once, at bind time, from the source view's context resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.topSoundscapesHeader = res.getString(R.string.history_top_soundscapes);
    target.topMeditationsHeader = res.getString(R.string.history_top_meditations);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryComponent target = this.target;
    // A second unbind throws here, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topSoundsList = null;
    target.topSoundscapesHeader = null;
    target.topMeditationsHeader = null;
  }
}
