/*
 * Binds IntroFragment's pager, page indicator and skip button by id, checking each one's type, and
 * nulls all three on unbind. Every view is required, so the constructor must run on the inflated
 * fragment layout. unbind clears the target first, so a second call throws.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dratatia.lorranor.widget.CirclePageIndicator;

public class IntroFragment_ViewBinding implements Unbinder {
  public IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skipButton, "field 'skipButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageIndicator = null;
    target.skipButton = null;
  }
}
