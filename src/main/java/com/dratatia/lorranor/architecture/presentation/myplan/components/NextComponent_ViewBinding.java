/*
 * Sets NextComponent's loadingCard as a plain View and its container as a LinearLayout from the
 * inflated root. unbind clears both fields along with the target.
 */
package com.dratatia.lorranor.architecture.presentation.myplan.components;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class NextComponent_ViewBinding implements Unbinder {
  public NextComponent target;

  public NextComponent_ViewBinding(NextComponent target, View source) {
    this.target = target;

    target.loadingCard = c_2.c(source, R.id.loadingCard, "field 'loadingCard'");
    target.container = c_2.d(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NextComponent target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingCard = null;
    target.container = null;
  }
}
