/*
 * Binds the five ToggleButton fields of LorranorTypeComponent from an inflated view and clears
 * them again on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class LorranorTypeComponent_ViewBinding implements Unbinder {
  public LorranorTypeComponent target;

  public LorranorTypeComponent_ViewBinding(LorranorTypeComponent target, View source) {
    this.target = target;

    // Array order follows typeA, typeB, typeC, typeD, typeUnknown, matching the @BindViews list
    // that the component iterates.
    target.mToggleButtons = c_2.a(new ToggleButton[]{c_2.d(source, R.id.typeA, "field 'mToggleButtons'", ToggleButton.class), c_2.d(source, R.id.typeB, "field 'mToggleButtons'", ToggleButton.class), c_2.d(source, R.id.typeC, "field 'mToggleButtons'", ToggleButton.class), c_2.d(source, R.id.typeD, "field 'mToggleButtons'", ToggleButton.class), c_2.d(source, R.id.typeUnknown, "field 'mToggleButtons'", ToggleButton.class)});
  }

  @Override
  public void unbind() {
    LorranorTypeComponent target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleButtons = null;
  }
}
