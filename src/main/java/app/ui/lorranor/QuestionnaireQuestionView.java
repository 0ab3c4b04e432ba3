/*
 * Shows one questionnaire question for a Goal. bind sets the question text from the goal type and
 * builds a radio group with one button per allowed Frequency. Checking a button sends the goal
 * type and frequency to presenter.onAnswer, which calls the listener set through setListener.
 * Nothing here uses the event bus.
 */
package app.ui.lorranor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratatia.lorranor.R;

import app.lorranor.Goal;
import app.lorranor.Goal.Frequency;
import app.lorranor.Goal.GoalType;

import app.databinding.QuestionnaireQuestionBinding;

import app.util.ProxyFactory;

import java.util.List;

public class QuestionnaireQuestionView {
    public interface QuestionnaireListener {
        void onAnswer(Goal.GoalType goalType, Goal.Frequency frequency);
    }

    public final QuestionnaireListener presenter = ProxyFactory.create(QuestionnaireListener.class);

    public QuestionnaireQuestionBinding binding;

    public QuestionnaireQuestionView(ViewGroup parent) {
        inflateLayout(parent);
    }

    public View getView() {
        return binding.getRoot();
    }

    public final void inflateLayout(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        binding = QuestionnaireQuestionBinding.inflate(mInflater, parent, false);
    }

    /**
     * Each call adds another radio group to choicesLayout, and nothing here removes earlier
     * groups.
     */
    public void bind(final Goal goal, Frequency current) {
        int textId = categoryTextId(goal.getType());
        binding.questionText.setText(textId);
        List<Frequency> options = goal.getFrequencies();

        addChoices(goal.getType(), options, current);
    }

    public void setListener(final QuestionnaireQuestionView.QuestionnaireListener listener) {
        ProxyFactory.controlOf(presenter).setTarget(listener);
    }

    public final void addChoices(final GoalType category, List<Goal.Frequency> frequencies, Frequency current) {
        // The group is inflated without attaching and is added to choicesLayout only after all its
        // buttons exist.
        RadioGroup radioGroup = (RadioGroup) LayoutInflater
                .from(binding.choicesLayout.getContext())
                .inflate(R.layout.widget_questionnaire_radio_group, binding.choicesLayout, false);

        for (final Frequency f : frequencies) {
            int textId = choiceTextId(f);

            RadioButton button = (RadioButton) LayoutInflater
                    .from(radioGroup.getContext())
                    .inflate(R.layout.widget_questionnaire_radio_button, radioGroup, false);

            button.setText(textId);
            // The lambda captures category and f for this iteration, so each button reports its
            // own frequency.
            button.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked)
                    -> QuestionnaireQuestionView.this.onChoiceChecked(category, f, buttonView, isChecked));

            // The button joins the group and gets its listener before the toggle below. When it is
            // preselected, the RadioGroup enforces single choice and onAnswer fires during bind
            // with the current frequency.
            radioGroup.addView(button);

            // Enum identity comparison: a null current matches no option, so no button starts
            // checked.
            if (f == current) {
                button.toggle();
            }
        }

        binding.choicesLayout.addView(radioGroup);
    }

    private void onChoiceChecked(GoalType goalType, Frequency frequency, @SuppressWarnings("unused") CompoundButton button, boolean isChecked) {
        // Selecting a button also unchecks the previous one with isChecked false. Only the newly
        // checked button calls onAnswer, so each change is reported once.
        if (isChecked) {
            notifyAnswer(goalType, frequency);
        }
    }

    public final void notifyAnswer(GoalType goalType, Frequency frequency) {
        presenter.onAnswer(goalType, frequency);
    }

    /**
     * Any Frequency not listed here gets R.string.empty and shows as a button with that text.
     */
    public final int choiceTextId(Frequency f) {
        switch (f) {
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

    /**
     * Goal types not listed get R.string.empty as question text.
     */
    public final int categoryTextId(GoalType category) {
        switch (category) {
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
}
