/*
 * Binds the question text and the choices container of a question component from its view, and
 * releases both on unbind.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class QuestionComponent_ViewBinding implements Unbinder {
  public QuestionComponent target;

  public QuestionComponent_ViewBinding(QuestionComponent target, View source) {
    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.questionText, "field 'questionText'", TextView.class);
    // The container must be a FrameLayout; addChoices puts one RadioGroup into it.
    target.choicesContainer = Utils.findRequiredViewAsType(source, R.id.choices, "field 'choicesContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuestionComponent target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.choicesContainer = null;
  }
}
