/*
 * Fills the loading component's progress bar, retry button and retry group from the inflated view,
 * and nulls them on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class LoadingComponent_ViewBinding implements Unbinder {
  public LoadingComponent target;

  public LoadingComponent_ViewBinding(LoadingComponent target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retryButton, "field 'retryButton'", Button.class);
    // retryGroup is bound as a plain View, so no cast is made.
    target.retryGroup = Utils.findRequiredView(source, R.id.retryGroup, "field 'retryGroup'");
  }

  @Override
  public void unbind() {
    LoadingComponent target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.retryButton = null;
    target.retryGroup = null;
  }
}
