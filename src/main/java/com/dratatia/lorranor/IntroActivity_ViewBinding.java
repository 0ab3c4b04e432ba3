/*
 * Binds IntroActivity's fragment field to the view with id content, without a type cast, and nulls
 * it on unbind. The quoted description names the field in the error raised if the view is missing,
 * and a second unbind throws because the target is cleared first.
 */
package com.dratatia.lorranor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class IntroActivity_ViewBinding implements Unbinder {
  public IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.fragment = Utils.findRequiredView(source, R.id.content, "field 'fragment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
  }
}
