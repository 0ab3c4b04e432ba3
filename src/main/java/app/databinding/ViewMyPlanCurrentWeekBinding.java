/*
 * Gives typed access to the ten children of view_my_plan_current_week, a LinearLayout root: three
 * usage elements, two achievement elements, three TextViews, a Button and a progress chart.
 * inflate builds the tree from the layout and passes it to bind, where the views are resolved.
 * bind walks the children in a fixed order, each time storing the ID it is about to look up. On
 * the first miss it leaves the block and throws with that ID's name; only when all ten are found
 * is the binding built. Callers reach the root through the rootView field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanProgressChart;
import com.dratatia.lorranor.widget.MyPlanAchievementElement;
import com.dratatia.lorranor.widget.MyPlanUsageElement;

import androidx.viewbinding.ViewBindings;

public final class ViewMyPlanCurrentWeekBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Shares the MyPlanUsageElement type with imageryProgress and soundScapeProgress; the three are
   * told apart only by their IDs.
   */
  @NonNull
  public final MyPlanUsageElement breathProgress;

  @NonNull
  public final TextView currentWeekHeading;

  @NonNull
  public final TextView daysRemaining;

  @NonNull
  public final TextView daysRemainingText;

  @NonNull
  public final MyPlanUsageElement imageryProgress;

  @NonNull
  public final MyPlanAchievementElement learnAchievements;

  @NonNull
  public final MyPlanAchievementElement meditationAchievements;

  @NonNull
  public final Button planButton;

  @NonNull
  public final MyPlanProgressChart progressChart;

  @NonNull
  public final MyPlanUsageElement soundScapeProgress;

  public ViewMyPlanCurrentWeekBinding(@NonNull LinearLayout rootView,
      @NonNull MyPlanUsageElement breathProgress, @NonNull TextView currentWeekHeading,
      @NonNull TextView daysRemaining, @NonNull TextView daysRemainingText,
      @NonNull MyPlanUsageElement imageryProgress,
      @NonNull MyPlanAchievementElement learnAchievements,
      @NonNull MyPlanAchievementElement meditationAchievements, @NonNull Button planButton,
      @NonNull MyPlanProgressChart progressChart,
      @NonNull MyPlanUsageElement soundScapeProgress) {
    this.rootView = rootView;
    this.breathProgress = breathProgress;
    this.currentWeekHeading = currentWeekHeading;
    this.daysRemaining = daysRemaining;
    this.daysRemainingText = daysRemainingText;
    this.imageryProgress = imageryProgress;
    this.learnAchievements = learnAchievements;
    this.meditationAchievements = meditationAchievements;
    this.planButton = planButton;
    this.progressChart = progressChart;
    this.soundScapeProgress = soundScapeProgress;
  }

  @NonNull
  public static ViewMyPlanCurrentWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only lends layout params to the new root. Attaching is a separate step
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_my_plan_current_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyPlanCurrentWeekBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The order of these checks decides the reported ID. With daysRemaining and planButton both
      // absent, id is R.id.daysRemaining at the break, so planButton is never looked up.
      id = R.id.breathProgress;
      MyPlanUsageElement breathProgress = (MyPlanUsageElement) ViewBindings.findChildViewById(rootView, id);
      if (breathProgress == null) {
        break missingId;
      }

      id = R.id.currentWeekHeading;
      TextView currentWeekHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentWeekHeading == null) {
        break missingId;
      }

      id = R.id.daysRemaining;
      TextView daysRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (daysRemaining == null) {
        break missingId;
      }

      id = R.id.daysRemainingText;
      TextView daysRemainingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (daysRemainingText == null) {
        break missingId;
      }

      id = R.id.imageryProgress;
      MyPlanUsageElement imageryProgress = (MyPlanUsageElement) ViewBindings.findChildViewById(rootView, id);
      if (imageryProgress == null) {
        break missingId;
      }

      // Each cast assumes the view under the ID has the declared type; a mismatch throws
      // ClassCastException here instead of going through the missing-view path.
      id = R.id.learnAchievements;
      MyPlanAchievementElement learnAchievements =
          (MyPlanAchievementElement) ViewBindings.findChildViewById(rootView, id);
      if (learnAchievements == null) {
        break missingId;
      }

      id = R.id.meditationAchievements;
      MyPlanAchievementElement meditationAchievements =
          (MyPlanAchievementElement) ViewBindings.findChildViewById(rootView, id);
      if (meditationAchievements == null) {
        break missingId;
      }

      id = R.id.planButton;
      Button planButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (planButton == null) {
        break missingId;
      }

      id = R.id.progressChart;
      MyPlanProgressChart progressChart = (MyPlanProgressChart) ViewBindings.findChildViewById(rootView, id);
      if (progressChart == null) {
        break missingId;
      }

      id = R.id.soundScapeProgress;
      MyPlanUsageElement soundScapeProgress = (MyPlanUsageElement) ViewBindings.findChildViewById(rootView, id);
      if (soundScapeProgress == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which after the root is alphabetical
      // by field name. Swapping two of the same type, such as breathProgress and imageryProgress,
      // would still compile but bind the wrong views.
      return new ViewMyPlanCurrentWeekBinding((LinearLayout) rootView, breathProgress,
          currentWeekHeading, daysRemaining, daysRemainingText, imageryProgress, learnAchievements,
          meditationAchievements, planButton, progressChart, soundScapeProgress);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in id/ plus the
    // ID's entry name, for example id/progressChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
