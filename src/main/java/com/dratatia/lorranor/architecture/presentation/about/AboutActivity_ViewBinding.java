/*
 * Butter Knife-style binder that looks up the about screen's toolbar, website button and credit
 * text in a source view and stores them on an AboutActivity; unbind() clears them again.
 */
package com.dratatia.lorranor.architecture.presentation.about;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // shows up when the view is bound.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.visitWebsite = Utils.findRequiredViewAsType(source, R.id.visitWebsite, "field 'visitWebsite'", Button.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.credit_list, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind() may run only once, because target is nulled on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.visitWebsite = null;
    target.textView = null;
  }
}
