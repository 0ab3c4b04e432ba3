/*
 * Binds a MyPlanAchievementElement to its layout by assigning its title text, achievement list
 * container, progress circle and checkmark fields from the source view, each by id and with the
 * expected view class passed alongside it. unbind nulls those same four fields after clearing the
 * stored target, so a repeated call throws.
 */
package com.dratatia.lorranor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.ProgressCircle;

public class MyPlanAchievementElement_ViewBinding implements Unbinder {
  public MyPlanAchievementElement target;

  public MyPlanAchievementElement_ViewBinding(MyPlanAchievementElement target, View source) {
    this.target = target;

    target.achievementElementTitle = c_2.d(source, R.id.myPlanAchievementElementTitle, "field 'achievementElementTitle'", TextView.class);
    target.achievementList = c_2.d(source, R.id.achievementList, "field 'achievementList'", LinearLayout.class);
    target.progressCircle = c_2.d(source, R.id.progressCircle, "field 'progressCircle'", ProgressCircle.class);
    target.progressCheckmark = c_2.d(source, R.id.progressCheckmark, "field 'progressCheckmark'", ImageView.class);
  }

  @Override public void unbind() {
    // Copying target to a local and nulling the field first marks the binding as unbound before
    // the view fields are cleared through the local reference.
    MyPlanAchievementElement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.achievementElementTitle = null;
    target.achievementList = null;
    target.progressCircle = null;
    target.progressCheckmark = null;
  }

}
