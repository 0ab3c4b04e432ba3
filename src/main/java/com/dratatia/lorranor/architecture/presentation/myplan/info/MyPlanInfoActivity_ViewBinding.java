/*
 * Binds the cancel image view onto a MyPlanInfoActivity's field and clears it again on unbind;
 * each binding may be unbound only once.
 */
package com.dratatia.lorranor.architecture.presentation.myplan.info;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class MyPlanInfoActivity_ViewBinding implements Unbinder {
  public MyPlanInfoActivity target;

  public MyPlanInfoActivity_ViewBinding(MyPlanInfoActivity target, View source) {
    this.target = target;

    // Looks the view up by id and casts it to ImageView; a layout without it makes the lookup
    // throw.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPlanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
  }
}
