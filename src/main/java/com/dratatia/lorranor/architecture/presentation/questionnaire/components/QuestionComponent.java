/*
 * Renders one question as a text and a radio group of its choices, mapping goal and choice enums
 * to string resources. Checking a radio button reports the goal and the chosen answer to the
 * listeners added through setAnswerListener. The view is inflated in the constructor. bind then
 * fills in the text and the choices and pre-checks a previously saved answer.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;

import lorranor.app.core.util.ListenerRegistry;
import lorranor.app.core.architecture.model.Question;

import java.util.List;

public class QuestionComponent {
  @BindView(R.id.choices) public FrameLayout choicesContainer;
  @BindView(R.id.questionText) public TextView questionText;


  /**
   * Listeners given to setAnswerListener are added to this object through ListenerRegistry.of, and
   * onAnswerSelected is called on it.
   */
  public final AnswerListener answerListener = ListenerRegistry.create(AnswerListener.class);

  public View rootView;

  public QuestionComponent(ViewGroup container) {
    inflateView(container);
  }

  /**
   * The checked-change callback also fires for the button being unchecked. Only the newly checked
   * one is submitted, so switching from ALWAYS to NO reports NO once.
   */
  private void onChoiceChecked(Question.Goal goal, Question.Choice answer, CompoundButton buttonView, boolean isChecked) {
    if(isChecked){
      submitAnswer(goal, answer);
    }
  }

  public final void submitAnswer(Question.Goal goal, Question.Choice answer){
    answerListener.onAnswerSelected(goal, answer);
  }

  public final int getChoiceTextRes(Question.Choice answer) {
    switch (answer) {
      case NO:
        return R.string.questionnaire_choice_no;
      case SOMETIMES:
        return R.string.questionnaire_choice_sometimes;
      case ALWAYS:
        return R.string.questionnaire_choice_always;
      case FIVE:
        return R.string.questionnaire_choice_five;
      case FIFTEEN:
        return R.string.questionnaire_choice_fifteen;
      case THIRTY:
        return R.string.questionnaire_choice_thirty;
      case SIXTY:
        return R.string.questionnaire_choice_sixty;
      default:
        return R.string.empty;
    }
  }

  public final int getQuestionTextRes(Question.Goal goal) {
    switch (goal) {
      case RELAX:
        return R.string.questionnaire_relax_text;
      case FOCUS:
        return R.string.questionnaire_focus_text;
      case SLEEP:
        return R.string.questionnaire_sleep_text;
      case IMPACT:
        return R.string.questionnaire_impact_text;
      case COMMUNICATION:
        return R.string.questionnaire_communicate_text;
      case INVEST:
        return R.string.questionnaire_invest_text;
      default:
        return R.string.empty;
    }
  }

  public View getView() {
    return rootView;
  }


  public final void inflateView(ViewGroup container) {
    rootView = LayoutInflater.from(container.getContext())
            .inflate(R.layout.widget_questionnaire_question_component, container, false);

    ButterKnife.bind(this, rootView);
  }

  /**
   * When answer is null, or matches none of the choices, no button starts checked.
   */
  public void bind(Question question, Question.Choice answer) {

    int questionText = getQuestionTextRes(question.getGoal());
    this.questionText.setText(questionText);
    List<Question.Choice> choices = question.getChoices();
    addChoices(question.getGoal(), choices, answer);
  }

  public void setAnswerListener(AnswerListener answerListener) {
    ListenerRegistry.of(this.answerListener).add(answerListener);
  }

  public final void addChoices(Question.Goal goal, List<Question.Choice> choices, Question.Choice answer) {

    LayoutInflater inflater = LayoutInflater.from(choicesContainer.getContext());
    // Inflated without attaching, so the group takes the container's layout params but is added
    // only after all its buttons exist.
    RadioGroup group = (RadioGroup) inflater.inflate(R.layout.widget_questionnaire_radio_group, choicesContainer, false);

    for (Question.Choice choice : choices) {
      int textRes = getChoiceTextRes(choice);

      RadioButton button = (RadioButton) LayoutInflater.from(group.getContext()).inflate(R.layout.widget_questionnaire_radio_button, group, false);
      button.setText(textRes);
      // The listener is set before toggle, so pre-checking the saved answer also calls
      // submitAnswer and reports that answer to the listeners again.
      button.setOnCheckedChangeListener((buttonView, isChecked) -> onChoiceChecked(goal, choice, buttonView, isChecked));

      // The button joins the group before toggle, so the RadioGroup keeps only one button checked.
      group.addView(button);

      if(choice == answer){
        button.toggle();
      }
    }
    choicesContainer.addView(group);
  }

  public interface AnswerListener {
    void onAnswerSelected(Question.Goal goal, Question.Choice answer);
  }
}
