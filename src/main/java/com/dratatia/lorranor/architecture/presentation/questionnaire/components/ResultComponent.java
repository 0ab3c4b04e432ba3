/*
 * Shows a weekly plan summary in five sections: sound therapy, breathing, meditation, imagery and
 * learning. Section headers are set once when the view is inflated, and goals are filled in when a
 * WeeklyPlanEvent arrives on the event bus. Duration sections show a formatted time, count
 * sections show a number with a singular or plural suffix, and a section with nothing planned is
 * hidden. The component stays registered on the bus until a detach event with its owner id
 * arrives.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.squareup.otto.Subscribe;

import lorranor.app.core.util.TimeFormatter;
import lorranor.app.core.architecture.model.Meditation;
import lorranor.app.core.architecture.model.LorranorTopic;
import lorranor.app.core.architecture.model.WeeklyPlan;
import lorranor.app.core.architecture.presentation.questionnaire.event.DetachedEvent;
import lorranor.app.core.architecture.presentation.questionnaire.event.WeeklyPlanEvent;

import java.util.List;
import java.util.Locale;

public class ResultComponent {
  @BindView(R.id.soundTherapy) public ViewGroup soundTherapy;
  @BindView(R.id.breathing) public ViewGroup breathing;
  @BindView(R.id.meditation) public ViewGroup meditation;
  @BindView(R.id.imagery) public ViewGroup imagery;
  @BindView(R.id.learning) public ViewGroup learning;

  /**
   * Unit labels that are passed to TimeFormatter for hours and minutes.
   */
  @BindString(R.string.plan_time_abr_minutes) public String timeAbrMinutes;
  @BindString(R.string.plan_time_abr_hours) public String timeAbrHours;

  public View rootView;
  public final int ownerId;

  public ResultComponent(ViewGroup container, int ownerId){
    initView(container);

    this.ownerId = ownerId;
  }

  public View getView() {
    return rootView;
  }

  public final void initView(ViewGroup container){
    rootView = LayoutInflater.from(container.getContext())
      .inflate(R.layout.widget_questionnaire_result_component, container, false);

    // Binding must come before setHeader, which reads the bound section groups.
    ButterKnife.bind(this, rootView);

    this.setHeader(soundTherapy, R.string.questionnaire_result_sound_therapy_subheader, R.string.questionnaire_result_sound_therapy_subtext);
    this.setHeader(breathing, R.string.questionnaire_result_breathing_subheader, R.string.questionnaire_result_breathing_subtext);
    this.setHeader(meditation, R.string.questionnaire_result_meditation_subheader, R.string.questionnaire_result_meditation_subtext);
    this.setHeader(imagery, R.string.questionnaire_result_imagery_subheader, R.string.questionnaire_result_imagery_subtext);
    this.setHeader(learning, R.string.questionnaire_result_learning_subheader, R.string.questionnaire_result_learning_subtext);

    // If a producer such as the questionnaire fragment is registered, Otto delivers its current
    // WeeklyPlanEvent as soon as this component registers.
    App.getEventBus().register(this);
  }

  public final void setCountGoal(ViewGroup group, int count, int stringResSingular, int stringResPlural){
    // The plural suffix is used only for counts above one: 1 takes the singular and 2 the plural.
    // A count of 0 never gets here, because empty lists hide the section.
    int stringRes = (count > 1) ? stringResPlural: stringResSingular;

    String suffix = group.getResources().getString(stringRes);

    // For example, a count of 3 prints as "3" followed by a space and the suffix.
    String goal = String.format(Locale.getDefault(), "%01d %s", count, suffix);
    TextView goalTextView = group.findViewById(R.id.goal);
    goalTextView.setText(goal);
  }

  public final void setDurationGoal(ViewGroup group, long durationMillis){
    TextView goalLabel = group.findViewById(R.id.goal);
    String timeAsString = TimeFormatter.formatDuration(durationMillis, timeAbrHours, timeAbrMinutes);

    goalLabel.setText(timeAsString);
  }

  public final void setHeader(ViewGroup group, int headerRes, int subtextRes){
    TextView headerTextView = group.findViewById(R.id.header);
    TextView subTextTextView = group.findViewById(R.id.text);
    headerTextView.setText(headerRes);
    subTextTextView.setText(subtextRes);
  }

  public final void updateGoals(WeeklyPlan plan){

    long duration = plan.getSoundTherapyDuration();
    // A duration of zero or less hides the section; the same rule applies to breathing and imagery
    // below.
    if(duration > 0){
      soundTherapy.setVisibility(View.VISIBLE);
      setDurationGoal(soundTherapy, duration);
    } else {
      soundTherapy.setVisibility(View.GONE);
    }

    duration = plan.getBreathingDuration();
    if(duration > 0){
      breathing.setVisibility(View.VISIBLE);
      setDurationGoal(breathing, duration);
    } else{
      breathing.setVisibility(View.GONE);
    }

    List<Meditation> meditations = plan.getMeditations();
    // For example, a plan with 2 meditations shows the section with 2 and the plural suffix.
    if(!meditations.isEmpty()){
      meditation.setVisibility(View.VISIBLE);
      setCountGoal(meditation, meditations.size(), R.string.questionnaire_result_meditation_singular_suffix, R.string.questionnaire_result_meditation_plural_suffix);
    } else {
      meditation.setVisibility(View.GONE);
    }

    duration = plan.getImageryDuration();
    if(duration > 0){
      imagery.setVisibility(View.VISIBLE);
      setDurationGoal(imagery, duration);
    } else {
      imagery.setVisibility(View.GONE);
    }

    List<LorranorTopic> learnings = plan.getLearnings();
    if(!learnings.isEmpty()){
      learning.setVisibility(View.VISIBLE);
      setCountGoal(learning, learnings.size(), R.string.questionnaire_result_learning_singular_suffix, R.string.questionnaire_result_learning_plural_suffix);
    } else {
      learning.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void onDetachedEvent(DetachedEvent event) {
    // Only a detach event for this owner unregisters this component from the shared bus.
    if(event.getOwnerId() == ownerId){
      App.getEventBus().unregister(this);
    }
  }

  @Subscribe
  public void onWeeklyPlanEvent(WeeklyPlanEvent event){
    WeeklyPlan plan = event.getPlan();
    // A null plan, which the fragment's producer sends when no plan is loaded, leaves the sections
    // unchanged.
    if(plan != null){
      updateGoals(plan);
    }
  }
}
