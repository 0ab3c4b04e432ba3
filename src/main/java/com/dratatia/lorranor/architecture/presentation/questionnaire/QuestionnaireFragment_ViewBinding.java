/*
 * Attaches the questionnaire screen's pager and its previous and next buttons to the fragment's
 * fields, and nulls them again on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.NonSwipeableViewPager;

public class QuestionnaireFragment_ViewBinding implements Unbinder {
  public QuestionnaireFragment target;

  public QuestionnaireFragment_ViewBinding(QuestionnaireFragment target, View source) {
    this.target = target;

    // Each lookup is by id in the inflated view and casts to the field's type. A missing view
    // makes it throw instead of leaving the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.previous, "field 'previous'", Button.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    QuestionnaireFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.previous = null;
    target.next = null;
  }
}
