/*
 * Assigns five view fields of the target fragment, a ScrollView and four TextViews, from c_2.d,
 * passing the source view, a resource ID, a field description and the expected view class. unbind
 * sets those fields back to null. Keeping target as a field lets the binding tell when unbind has
 * already run.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

public class RelaxNavigationFragment_ViewBinding implements Unbinder {
  public RelaxNavigationFragment target;

  public RelaxNavigationFragment_ViewBinding(RelaxNavigationFragment target, View source) {
    this.target = target;

    target.contentSv = c_2.d(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.deepBreathingTv = c_2.d(source, R.id.tv_deep_breathing, "field 'deepBreathingTv'", TextView.class);
    target.imageryTv = c_2.d(source, R.id.tv_imagery, "field 'imageryTv'", TextView.class);
    target.guidedMeditationTv = c_2.d(source, R.id.tv_guided_meditation, "field 'guidedMeditationTv'", TextView.class);
    target.pleasantActivitiesTv = c_2.d(source, R.id.tv_pleasant_activities, "field 'pleasantActivitiesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RelaxNavigationFragment target = this.target;
    // this.target is nulled right after this check, so a second unbind call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentSv = null;
    target.deepBreathingTv = null;
    target.imageryTv = null;
    target.guidedMeditationTv = null;
    target.pleasantActivitiesTv = null;
  }
}
