/*
 * Binds SoothingSoundsComponent's toggleButtons array from an inflated view and nulls it on
 * unbind.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class SoothingSoundsComponent_ViewBinding implements Unbinder {
  public SoothingSoundsComponent target;

  public SoothingSoundsComponent_ViewBinding(SoothingSoundsComponent target, View source) {
    this.target = target;

    // Element order environmental, music, therapeutic matches the @BindViews ids; the component
    // matches buttons by id, not by position.
    target.toggleButtons = c_2.a(new ToggleButton[]{c_2.d(source, R.id.environmentalToggle, "field 'toggleButtons'", ToggleButton.class), c_2.d(source, R.id.musicToggle, "field 'toggleButtons'", ToggleButton.class), c_2.d(source, R.id.therapeuticToggle, "field 'toggleButtons'", ToggleButton.class)});
  }

  @Override
  public void unbind() {
    SoothingSoundsComponent target = this.target;
    // Target is cleared before the field is nulled, so a repeated unbind throws instead of
    // touching the component.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleButtons = null;
  }
}
