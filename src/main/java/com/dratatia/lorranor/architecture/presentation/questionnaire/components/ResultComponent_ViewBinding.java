/*
 * Fills the five ViewGroup section fields and two time-abbreviation strings of ResultComponent
 * from an inflated view; unbind drops the reference to the target and leaves the component's
 * fields as they are.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class ResultComponent_ViewBinding implements Unbinder {
  public ResultComponent target;

  public ResultComponent_ViewBinding(ResultComponent target, View source) {
    this.target = target;

    target.soundTherapy = c_2.d(source, R.id.soundTherapy, "field 'soundTherapy'", ViewGroup.class);
    target.breathing = c_2.d(source, R.id.breathing, "field 'breathing'", ViewGroup.class);
    target.meditation = c_2.d(source, R.id.meditation, "field 'meditation'", ViewGroup.class);
    target.imagery = c_2.d(source, R.id.imagery, "field 'imagery'", ViewGroup.class);
    target.learning = c_2.d(source, R.id.learning, "field 'learning'", ViewGroup.class);

    // The strings come from the resources of the source view's context, so they follow that
    // context's configuration, such as its locale.
    Resources res = source.getContext().getResources();
    target.timeAbrHours = res.getString(R.string.time_abbreviation_hours);
    target.timeAbrMinutes = res.getString(R.string.time_abbreviation_minutes);
  }

  @Override
  public void unbind() {
    ResultComponent target = this.target;
    // Throws on a repeated call, since target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
