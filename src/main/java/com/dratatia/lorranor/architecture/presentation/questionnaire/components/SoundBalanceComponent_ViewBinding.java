/*
 * Binds SoundBalanceComponent's slider and number label from an inflated view and nulls both on
 * unbind.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class SoundBalanceComponent_ViewBinding implements Unbinder {
  public SoundBalanceComponent target;

  public SoundBalanceComponent_ViewBinding(SoundBalanceComponent target, View source) {
    this.target = target;

    // Both fields must be set here because initView uses them right after ButterKnife.bind.
    target.mSlider = c_2.d(source, R.id.balance_slider, "field 'mSlider'", SeekBar.class);
    target.mNumberIndicator = c_2.d(source, R.id.balance_number_indicator, "field 'mNumberIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundBalanceComponent target = this.target;
    // A repeated unbind throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlider = null;
    target.mNumberIndicator = null;
  }
}
