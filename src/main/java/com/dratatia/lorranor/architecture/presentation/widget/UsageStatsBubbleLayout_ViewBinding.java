/*
 * Connects a UsageStatsBubbleLayout to the two platform text views in its source view and to the
 * hour and minute abbreviation strings from its resources; unbind releases only the two view
 * references and the target, while the strings stay set.
 */
package com.dratatia.lorranor.architecture.presentation.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class UsageStatsBubbleLayout_ViewBinding implements Unbinder {
  public UsageStatsBubbleLayout target;

  public UsageStatsBubbleLayout_ViewBinding(UsageStatsBubbleLayout target, View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'top'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'bottom'", TextView.class);

    // The strings are read through the source view's context, so they follow that context's
    // resources and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.timeAbrHours = res.getString(R.string.time_abbreviation_hours);
    target.timeAbrMinutes = res.getString(R.string.time_abbreviation_minutes);
  }

  @Override
  public void unbind() {
    UsageStatsBubbleLayout target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.bottom = null;
  }
}
