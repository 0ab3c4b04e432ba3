/*
 * Binds an ExerciseViewHolder's fields to its item view. The superclass constructor sets title
 * first, and then this constructor sets icon from the view with id R.id.icon.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;
import android.widget.ImageView;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class NextWeekView$ExerciseAdapter$ExerciseViewHolder_ViewBinding extends NextWeekView$ExerciseAdapter$HeaderViewHolder_ViewBinding {
  public NextWeekView.ExerciseAdapter.ExerciseViewHolder target2;

  public NextWeekView$ExerciseAdapter$ExerciseViewHolder_ViewBinding(
      NextWeekView.ExerciseAdapter.ExerciseViewHolder target, View source) {
    super(target, source);

    this.target2 = target;

    target.icon = c_2.d(source, R.id.icon, "field 'icon'", ImageView.class);
  }
}
