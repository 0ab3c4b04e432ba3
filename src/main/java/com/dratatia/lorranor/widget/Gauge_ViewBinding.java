/*
 * Wires a Gauge to its inflated layout. The constructor assigns the four view fields by id from
 * the source view and loads the average format string from the source view's resources. unbind
 * then clears the views, and it can do so only once.
 */
package com.dratatia.lorranor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class Gauge_ViewBinding implements Unbinder {
  public Gauge target;

  public Gauge_ViewBinding(Gauge target, View source) {
    this.target = target;

    target.mIndicator = c_2.d(source, R.id.indicator, "field 'mIndicator'", GaugeIndicator.class);
    target.mValueText = c_2.d(source, R.id.value_text, "field 'mValueText'", TextView.class);
    target.mHeaderText = c_2.d(source, R.id.header, "field 'mHeaderText'", TextView.class);
    target.mAverageText = c_2.d(source, R.id.average_text, "field 'mAverageText'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mAverageString = res.getString(R.string.gauge_average);
  }

  @Override public void unbind() {
    Gauge target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mAverageString is left in place; only the view references are dropped.
    target.mIndicator = null;
    target.mValueText = null;
    target.mHeaderText = null;
    target.mAverageText = null;
  }

}
