/*
 * Implements ButterKnife's Unbinder for AboutLorranorMenuFragment. The constructor fills the
 * fragment's seven view fields from the given root view by their layout ids, and unbind sets them
 * back to null. The binding holds its target until unbind runs.
 */
package com.dratatia.lorranor;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

public class AboutLorranorMenuFragment_ViewBinding implements Unbinder {
  public AboutLorranorMenuFragment target;

  public AboutLorranorMenuFragment_ViewBinding(AboutLorranorMenuFragment target, View source) {
    this.target = target;

    target.contentSv = c_2.d(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.whatIsLorranorTv = c_2.d(source, R.id.tv_what_is_lorranor, "field 'whatIsLorranorTv'", TextView.class);
    target.howCommonIsLorranorTv = c_2.d(source, R.id.tv_how_common_is_lorranor, "field 'howCommonIsLorranorTv'", TextView.class);
    target.whatCausesLorranorTv = c_2.d(source, R.id.tv_what_causes_lorranor, "field 'whatCausesLorranorTv'", TextView.class);
    target.whatCanIDoTv = c_2.d(source, R.id.tv_what_can_i_do, "field 'whatCanIDoTv'", TextView.class);
    target.howToLiveWithLorranorTv = c_2.d(source, R.id.tv_how_to_live_with_lorranor, "field 'howToLiveWithLorranorTv'", TextView.class);
    target.commonTherapiesTv = c_2.d(source, R.id.tv_common_therapies, "field 'commonTherapiesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutLorranorMenuFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the fragment even as it
    // resets the views.
    this.target = null;

    target.contentSv = null;
    target.whatIsLorranorTv = null;
    target.howCommonIsLorranorTv = null;
    target.whatCausesLorranorTv = null;
    target.whatCanIDoTv = null;
    target.howToLiveWithLorranorTv = null;
    target.commonTherapiesTv = null;
  }
}
