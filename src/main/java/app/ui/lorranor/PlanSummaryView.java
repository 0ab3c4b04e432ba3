/*
 * Renders a plan summary card with five sections and fills it from the app event bus. bindViews
 * inflates the layout, finds each section, gives it a fixed header and subtext, and registers this
 * object on the bus. When a WeeklyPlanEvent carries a non-null Summary, showPlan shows or hides
 * each section and writes a duration or a count into its goal label. A DetachedEvent whose id
 * equals programId unregisters the object, which stops further updates.
 */
package app.ui.lorranor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.lorranor.Summary;

import app.databinding.QuestionnaireResultComponentBinding;

import events.DetachedEvent;
import events.WeeklyPlanEvent;

import com.squareup.otto.Subscribe;

import app.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class PlanSummaryView {
    public QuestionnaireResultComponentBinding binding;

    public final int programId;
    public ViewGroup soundTherapySection;
    public ViewGroup breathingSection;
    public ViewGroup meditationSection;
    public ViewGroup imagerySection;
    public ViewGroup learningSection;

    /**
     * bindViews sets binding and all five section fields, so getView and showPlan can only work
     * after it has run.
     */
    public PlanSummaryView(ViewGroup parent, int programId) {
        bindViews(parent);

        this.programId = programId;
    }

    @SuppressWarnings("unused")
    public View getView() {
        return binding.getRoot();
    }

    /**
     * Each section group must contain TextViews with ids header, text and goal, because the
     * setters here look them up and use them directly.
     */
    public final void bindViews(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        // attachToParent is false, so the root is not added to parent here; the caller must add
        // getView() itself.
        binding = QuestionnaireResultComponentBinding.inflate(mInflater, parent, false);
        soundTherapySection = binding.getRoot().findViewById(R.id.soundTherapy);
        breathingSection = binding.getRoot().findViewById(R.id.breathing);
        meditationSection = binding.getRoot().findViewById(R.id.meditation);
        imagerySection = binding.getRoot().findViewById(R.id.imagery);
        learningSection = binding.getRoot().findViewById(R.id.learning);

        setHeaderAndText(soundTherapySection, R.string.questionnaire_result_sound_therapy_subheader, R.string.questionnaire_result_sound_therapy_subtext);
        setHeaderAndText(breathingSection, R.string.questionnaire_result_breathing_subheader, R.string.questionnaire_result_breathing_subtext);
        setHeaderAndText(meditationSection, R.string.questionnaire_result_meditation_subheader, R.string.questionnaire_result_meditation_subtext);
        setHeaderAndText(imagerySection, R.string.questionnaire_result_imagery_subheader, R.string.questionnaire_result_imagery_subtext);
        setHeaderAndText(learningSection, R.string.questionnaire_result_learning_subheader, R.string.questionnaire_result_learning_subtext);

        // Registration comes last, so any event handler that runs after this finds every section
        // already bound.
        App.getEventBus().register(this);
    }

    public final void setCountText(ViewGroup section, int count, int singularSuffixId, int pluralSuffixId) {
        // Only counts above one use the plural suffix: 1 gives the singular one and 3 the plural
        // one. showPlan never passes 0, because it hides sections whose list is empty.
        int suffixResourceId = count > 1 ? pluralSuffixId : singularSuffixId;
        String suffix = section.getResources().getString(suffixResourceId);

        // The width 1 in "%01d" adds no padding, so a count of 3 becomes "3 " followed by the
        // suffix text.
        String goal = String.format(Locale.getDefault(), "%01d %s", count, suffix);

        TextView label = section.findViewById(R.id.goal);
        label.setText(goal);
    }

    public final void setDurationText(ViewGroup section, long minutes) {
        // AppUtils.formatDuration builds the text from the minutes and the localized hour and
        // minute abbreviations.
        String duration = AppUtils.formatDuration(
                minutes,
                section.getContext().getString(R.string.time_abbreviation_hours),
                section.getContext().getString(R.string.time_abbreviation_minutes));

        TextView label = section.findViewById(R.id.goal);
        label.setText(duration);
    }

    public final void setHeaderAndText(ViewGroup section, int header, int text) {
        TextView labelHeader = section.findViewById(R.id.header);
        TextView labelText = section.findViewById(R.id.text);

        labelHeader.setText(header);
        labelText.setText(text);
    }

    /**
     * Five Summary values map to five sections: total minutes to sound therapy, target minutes to
     * breathing, pending session count to meditation, completed minutes to imagery and completed
     * session count to learning. Each branch sets visibility both ways because later events can
     * turn a hidden section visible again or the reverse.
     */
    public final void showPlan(Summary summary) {
        long firstTime = summary.getTotalMinutes();

        if (firstTime > 0) {
            soundTherapySection.setVisibility(View.VISIBLE);
            setDurationText(soundTherapySection, firstTime);
        } else {
            // GONE rather than INVISIBLE, so a section with no value takes no space in the layout.
            soundTherapySection.setVisibility(View.GONE);
        }

        long fifthTime = summary.getTargetMinutes();

        if (fifthTime > 0) {
            breathingSection.setVisibility(View.VISIBLE);
            setDurationText(breathingSection, fifthTime);
        } else {
            breathingSection.setVisibility(View.GONE);
        }

        List<?> sixthTimes = summary.getPendingSessions();

        // The Summary must return a non-null list here, since isEmpty is called on it directly.
        if (!sixthTimes.isEmpty()) {
            meditationSection.setVisibility(View.VISIBLE);
            setCountText(meditationSection, sixthTimes.size(), R.string.questionnaire_result_meditation_singular_suffix, R.string.questionnaire_result_meditation_plural_suffix);
        } else {
            meditationSection.setVisibility(View.GONE);
        }

        long tenthTime = summary.getCompletedMinutes();

        if (tenthTime > 0) {
            imagerySection.setVisibility(View.VISIBLE);
            setDurationText(imagerySection, tenthTime);
        } else {
            imagerySection.setVisibility(View.GONE);
        }

        List<?> sixthTens = summary.getCompletedSessions();

        if (!sixthTens.isEmpty()) {
            learningSection.setVisibility(View.VISIBLE);
            setCountText(learningSection, sixthTens.size(), R.string.questionnaire_result_learning_singular_suffix, R.string.questionnaire_result_learning_plural_suffix);
        } else {
            learningSection.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onDetachedEvent(DetachedEvent event) {
        // DetachedEvents for other ids are ignored, so each card only stops listening for its own
        // program.
        if (event.getId() == programId) {
            App.getEventBus().unregister(this);
        }
    }

    @Subscribe
    public void onWeeklyPlanEvent(WeeklyPlanEvent event) {
        Summary summary = event.getSummary();

        // A null summary leaves every section as it was.
        if (summary != null) {
            showPlan(summary);
        }
    }
}
