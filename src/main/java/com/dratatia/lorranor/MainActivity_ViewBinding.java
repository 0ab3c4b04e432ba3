/*
 * Binds MainActivity's root and content views without a type cast, and its bottom navigation view
 * with one, then nulls all three on unbind. Every view is required, so the activity layout must
 * contain the root, content and navigation ids. A second unbind throws because the target is
 * cleared first.
 */
package com.dratatia.lorranor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.fragment = Utils.findRequiredView(source, R.id.content, "field 'fragment'");
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.fragment = null;
    target.navigation = null;
  }
}
