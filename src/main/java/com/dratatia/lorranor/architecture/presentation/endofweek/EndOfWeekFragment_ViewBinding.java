/*
 * Wires an EndOfWeekFragment to its layout: the constructor assigns the overall progress circle,
 * both motivation texts, the next-plan and cancel buttons and the achievement list from the
 * inflated view, one layout id per field. unbind sets all six fields back to null.
 */
package com.dratatia.lorranor.architecture.presentation.endofweek;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.AchievementCircle;

public class EndOfWeekFragment_ViewBinding implements Unbinder {
  public EndOfWeekFragment target;

  public EndOfWeekFragment_ViewBinding(EndOfWeekFragment target, View source) {
    this.target = target;

    // The overallProgress id goes into the field named achievementCircle; every other id matches
    // its field name.
    target.achievementCircle = Utils.d(source, R.id.overallProgress, "field 'achievementCircle'", AchievementCircle.class);
    target.motivationHeader = Utils.d(source, R.id.motivationHeader, "field 'motivationHeader'", TextView.class);
    target.motivationText = Utils.d(source, R.id.motivationText, "field 'motivationText'", TextView.class);
    target.nextPlanButton = Utils.d(source, R.id.nextPlanButton, "field 'nextPlanButton'", Button.class);
    target.cancelButton = Utils.d(source, R.id.cancelButton, "field 'cancelButton'", ImageButton.class);
    target.achievementList = Utils.d(source, R.id.achievementList, "field 'achievementList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndOfWeekFragment target = this.target;
    // A cleared target means unbind has already run, so repeating it throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.achievementCircle = null;
    target.motivationHeader = null;
    target.motivationText = null;
    target.nextPlanButton = null;
    target.cancelButton = null;
    target.achievementList = null;
  }
}
