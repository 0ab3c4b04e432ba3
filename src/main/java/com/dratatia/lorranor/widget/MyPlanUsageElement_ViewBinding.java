/*
 * Binds a MyPlanUsageElement to its layout. The constructor assigns the usage, goal and title text
 * views, the progress circle and the checkmark from the source view by id, then reads the hour and
 * minute abbreviation strings. unbind drops only the five view references and refuses a second
 * call with an IllegalStateException.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.ProgressCircle;

public class MyPlanUsageElement_ViewBinding implements Unbinder {
  public MyPlanUsageElement target;

  public MyPlanUsageElement_ViewBinding(MyPlanUsageElement target, View source) {
    this.target = target;

    target.usageTextView = c_2.d(source, R.id.usage, "field 'usageTextView'", TextView.class);
    target.goalTextView = c_2.d(source, R.id.goal, "field 'goalTextView'", TextView.class);
    target.usageElementTitle = c_2.d(source, R.id.myPlanUsageElementTitle, "field 'usageElementTitle'", TextView.class);
    target.progressCircle = c_2.d(source, R.id.progressCircle, "field 'progressCircle'", ProgressCircle.class);
    target.progressCheckmark = c_2.d(source, R.id.progressCheckmark, "field 'progressCheckmark'", ImageView.class);

    // Resources come from the source view's context, so the abbreviations follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.timeAbrHours = res.getString(R.string.time_abbreviation_hours);
    target.timeAbrMinutes = res.getString(R.string.time_abbreviation_minutes);
  }

  @Override public void unbind() {
    MyPlanUsageElement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two abbreviation strings are not cleared and stay on the target after unbinding.
    target.usageTextView = null;
    target.goalTextView = null;
    target.usageElementTitle = null;
    target.progressCircle = null;
    target.progressCheckmark = null;
  }

}
