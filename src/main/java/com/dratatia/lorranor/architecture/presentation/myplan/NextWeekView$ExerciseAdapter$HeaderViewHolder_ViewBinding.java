/*
 * Binds a HeaderViewHolder's title field to the TextView with id R.id.title in its item view and
 * keeps the holder as target. On unbind it clears that field; unbinding a second time throws.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class NextWeekView$ExerciseAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public NextWeekView.ExerciseAdapter.HeaderViewHolder target;

  public NextWeekView$ExerciseAdapter$HeaderViewHolder_ViewBinding(
      NextWeekView.ExerciseAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.title = c_2.d(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NextWeekView.ExerciseAdapter.HeaderViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
