/*
 * Binds an AchievementCircle to its views: the constructor looks up the progress circle and the
 * checkmark in the source view by id and stores them in the target's fields, and unbind clears
 * those fields and detaches the target, so a second unbind call throws.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class AchievementCircle_ViewBinding implements Unbinder {
  public AchievementCircle target;

  public AchievementCircle_ViewBinding(AchievementCircle target, View source) {
    this.target = target;

    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progressCircle, "field 'progressCircle'", ProgressCircle.class);
    target.progressCheckmark = Utils.findRequiredViewAsType(source, R.id.progressCheckmark, "field 'progressCheckmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    AchievementCircle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressCircle = null;
    target.progressCheckmark = null;
  }
}
