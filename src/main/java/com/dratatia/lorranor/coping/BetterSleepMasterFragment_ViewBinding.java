/*
 * Fills a BetterSleepMasterFragment's scroll view and five answer rows from the inflated layout by
 * id, requiring each to exist with the stated type; unbind nulls the same six fields and the
 * target, and throws if called again.
 */
package com.dratatia.lorranor.coping;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class BetterSleepMasterFragment_ViewBinding implements Unbinder {
  public BetterSleepMasterFragment target;

  public BetterSleepMasterFragment_ViewBinding(BetterSleepMasterFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when a view is missing or has the wrong
    // type.
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.better_sleep_1_ll, "field 'll1'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.better_sleep_2_ll, "field 'll2'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.better_sleep_3_ll, "field 'll3'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.better_sleep_4_ll, "field 'll4'", TextView.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.better_sleep_5_ll, "field 'll5'", TextView.class);
  }

  @Override
  public void unbind() {
    BetterSleepMasterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check above.
    this.target = null;

    target.contentSv = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
  }
}
