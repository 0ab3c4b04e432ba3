/*
 * Fills an achievement view holder's title text and progress circle from the item view it was
 * created with, one layout id per field, and clears both on unbind so the holder no longer
 * references those views.
 */
package com.dratatia.lorranor.architecture.presentation.endofweek;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.AchievementCircle;

public class EndOfWeekFragment$AchievementAdapter$AchievementViewHolder_ViewBinding implements Unbinder {
  public EndOfWeekFragment.AchievementAdapter.AchievementViewHolder target;

  public EndOfWeekFragment$AchievementAdapter$AchievementViewHolder_ViewBinding(EndOfWeekFragment.AchievementAdapter.AchievementViewHolder target, View source) {
    this.target = target;

    target.title = Utils.d(source, R.id.title, "field 'title'", TextView.class);
    target.progress = Utils.d(source, R.id.progress, "field 'progress'", AchievementCircle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndOfWeekFragment.AchievementAdapter.AchievementViewHolder target = this.target;
    // Unbind works only once: the held target is cleared just below, so any second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progress = null;
  }
}
