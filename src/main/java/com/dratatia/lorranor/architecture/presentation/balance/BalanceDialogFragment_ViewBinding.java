/*
 * Binds the balance dialog's slider and number label from an inflated view onto a
 * BalanceDialogFragment, and clears both again on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.balance;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class BalanceDialogFragment_ViewBinding implements Unbinder {
  public BalanceDialogFragment target;

  public BalanceDialogFragment_ViewBinding(BalanceDialogFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type.
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.balance_slider, "field 'mSlider'", SeekBar.class);
    target.mNumberIndicator = Utils.findRequiredViewAsType(source, R.id.balance_number_indicator, "field 'mNumberIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceDialogFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlider = null;
    target.mNumberIndicator = null;
  }
}
