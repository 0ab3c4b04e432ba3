/*
 * Sets NextWeekView's exerciseList to the RecyclerView with id R.id.exerciseList. On unbind it
 * drops the target and clears that field; unbinding twice throws IllegalStateException.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class NextWeekView_ViewBinding implements Unbinder {
  public NextWeekView target;

  public NextWeekView_ViewBinding(NextWeekView target, View source) {
    this.target = target;

    target.exerciseList = c_2.d(source, R.id.exerciseList, "field 'exerciseList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NextWeekView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any repeat call fails at the null check.
    this.target = null;

    target.exerciseList = null;
  }
}
