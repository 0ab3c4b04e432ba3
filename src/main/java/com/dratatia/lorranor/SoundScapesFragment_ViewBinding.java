/*
 * Fills the three view fields of SoundScapesFragment from c_2.d, passing the source view, each
 * resource ID, a field description and the expected class, and clears them on unbind. Holding
 * target lets a repeated unbind be detected.
 */
package com.dratatia.lorranor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.view.ext.ArcMenuInterceptLayout;
import com.dratatia.lorranor.widget.PopBubbleLayout;

public class SoundScapesFragment_ViewBinding implements Unbinder {
  public SoundScapesFragment target;

  public SoundScapesFragment_ViewBinding(SoundScapesFragment target, View source) {
    this.target = target;

    target.mSoundScapesRv = c_2.d(source, R.id.rvSoundScapes, "field 'mSoundScapesRv'", RecyclerView.class);
    target.mPopBubbleLayout = c_2.d(source, R.id.pop_bubble_layout, "field 'mPopBubbleLayout'", PopBubbleLayout.class);
    target.arcMenuInterceptLayout = c_2.d(source, R.id.arcMenu, "field 'arcMenuInterceptLayout'", ArcMenuInterceptLayout.class);
  }

  @Override
  public void unbind() {
    SoundScapesFragment target = this.target;
    // this.target is nulled on the next line, so a second unbind call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoundScapesRv = null;
    target.mPopBubbleLayout = null;
    target.arcMenuInterceptLayout = null;
  }
}
