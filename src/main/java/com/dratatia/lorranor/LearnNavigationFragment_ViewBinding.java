/*
 * Binds LearnNavigationFragment's seven view fields, one scroll view and six menu text views, by
 * id with a type check each, and nulls them all on unbind. Field names and ids differ in places:
 * dallaLinTv comes from tv_hearing_test, and whatIsTinnituesTv comes from tv_what_is_lorranor.
 * Renaming either side means updating the matching line here. unbind clears the target before the
 * fields, so a second call throws.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LearnNavigationFragment_ViewBinding implements Unbinder {
  public LearnNavigationFragment target;

  @UiThread
  public LearnNavigationFragment_ViewBinding(LearnNavigationFragment target, View source) {
    this.target = target;

    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.whatIsTinnituesTv = Utils.findRequiredViewAsType(source, R.id.tv_what_is_lorranor, "field 'whatIsTinnituesTv'", TextView.class);
    target.additionalReferencesTv = Utils.findRequiredViewAsType(source, R.id.tv_additional_references, "field 'additionalReferencesTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'introductionTv'", TextView.class);
    target.changingThoughtsTv = Utils.findRequiredViewAsType(source, R.id.tv_changing_thoughts, "field 'changingThoughtsTv'", TextView.class);
    target.betterSleepTv = Utils.findRequiredViewAsType(source, R.id.tv_better_sleep, "field 'betterSleepTv'", TextView.class);
    // The quoted description is what appears in the error if this view is missing or has another
    // type.
    target.dallaLinTv = Utils.findRequiredViewAsType(source, R.id.tv_hearing_test, "field 'dallaLinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnNavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentSv = null;
    target.whatIsTinnituesTv = null;
    target.additionalReferencesTv = null;
    target.introductionTv = null;
    target.changingThoughtsTv = null;
    target.betterSleepTv = null;
    target.dallaLinTv = null;
  }
}
