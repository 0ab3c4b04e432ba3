/*
 * Binds the billing screen's two purchase buttons, their price labels, the cancel button and the
 * terms text onto a BillingFragment, and nulls them all on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.billing;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class BillingFragment_ViewBinding implements Unbinder {
  public BillingFragment target;

  public BillingFragment_ViewBinding(BillingFragment target, View source) {
    this.target = target;

    // The two purchase buttons are looked up without a type check, because their fields are
    // declared as plain View.
    target.monthlyButton = Utils.findRequiredView(source, R.id.monthlyButton, "field 'monthlyButton'");
    target.annuallyButton = Utils.findRequiredView(source, R.id.annuallyButton, "field 'annuallyButton'");
    target.monthlyButtonPrice = Utils.findRequiredViewAsType(source, R.id.monthlyButtonPrice, "field 'monthlyButtonPrice'", TextView.class);
    target.annuallyButtonPrice = Utils.findRequiredViewAsType(source, R.id.annuallyButtonPrice, "field 'annuallyButtonPrice'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", ImageButton.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.termsText, "field 'termsText'", TextView.class);
  }

  @Override
  public void unbind() {
    BillingFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthlyButton = null;
    target.annuallyButton = null;
    target.monthlyButtonPrice = null;
    target.annuallyButtonPrice = null;
    target.cancelButton = null;
    target.termsText = null;
  }
}
