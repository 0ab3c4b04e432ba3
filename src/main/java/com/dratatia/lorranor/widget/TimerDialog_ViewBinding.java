/*
 * Assigns TimerDialog's hour and minute pickers by id from the inflated dialog view, the binding
 * that TimerDialog.createView relies on. unbind nulls both pickers and throws if called a second
 * time.
 */
package com.dratatia.lorranor.widget;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class TimerDialog_ViewBinding implements Unbinder {
  public TimerDialog target;

  public TimerDialog_ViewBinding(TimerDialog target, View source) {
    this.target = target;

    target.mHour = c_2.d(source, R.id.hour, "field 'mHour'", NumberPicker.class);
    target.mMinute = c_2.d(source, R.id.minute, "field 'mMinute'", NumberPicker.class);
  }

  @Override public void unbind() {
    TimerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHour = null;
    target.mMinute = null;
  }

}
