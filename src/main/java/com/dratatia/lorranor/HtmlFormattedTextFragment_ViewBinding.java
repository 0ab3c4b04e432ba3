/*
 * Connects HtmlFormattedTextFragment's two view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor requires both views to exist with the
 * stated types.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HtmlFormattedTextFragment_ViewBinding implements Unbinder {
  public HtmlFormattedTextFragment target;

  @UiThread
  public HtmlFormattedTextFragment_ViewBinding(HtmlFormattedTextFragment target, View source) {
    this.target = target;

    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlFormattedTextFragment target = this.target;
    // The target is nulled first, so a second call to unbind throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentSv = null;
    target.headerTv = null;
  }
}
