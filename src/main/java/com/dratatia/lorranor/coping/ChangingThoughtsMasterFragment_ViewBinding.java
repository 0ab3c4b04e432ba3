/*
 * Attaches a ChangingThoughtsMasterFragment to its scroll view and nine answer rows: the
 * constructor finds each by id in the inflated source and checks its type, failing on the first
 * missing or mismatched view, and unbind nulls the ten fields after detaching the target.
 */
package com.dratatia.lorranor.coping;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class ChangingThoughtsMasterFragment_ViewBinding implements Unbinder {
  public ChangingThoughtsMasterFragment target;

  public ChangingThoughtsMasterFragment_ViewBinding(ChangingThoughtsMasterFragment target,
      View source) {
    this.target = target;

    // Fields are assigned in order, so if a later lookup fails, the fields set before it stay set
    // on the fragment.
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_1_tv, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_2_tv, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_3_tv, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_4_tv, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_5_tv, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_6_tv, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_7_tv, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_8_tv, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.changing_thoughts_9_tv, "field 'tv9'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangingThoughtsMasterFragment target = this.target;
    // Guards against a second unbind: target is nulled below before the fields, so the next call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all ten view references the constructor set, so the fragment holds no views after
    // unbinding.
    target.contentSv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
  }
}
