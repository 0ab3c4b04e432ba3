/*
 * Shows the end-of-week summary screen: an overall progress circle, a motivation header and text
 * chosen by the summary's level, and a three-column grid of achievements. onCreateView inflates
 * and binds the views and creates the adapter. onActivityCreated then obtains the view model,
 * observes its summary and asks it to load, so each summary reaching the observer flows through
 * renderSummary into the views and adapter. That order matters because renderSummary uses the
 * views and adapter from onCreateView. The two buttons end the host activity with an OK or a
 * canceled result.
 */
package com.dratatia.lorranor.architecture.presentation.endofweek;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.AchievementCircle;

import app.core.base.BaseFragment;
import app.core.base.util.StatsResources;
import app.core.base.domain.screens.endofweek.EndOfWeekSummary;
import app.core.base.domain.screens.endofweek.EndOfWeekViewModel;

import java.util.Collections;
import java.util.List;

public class EndOfWeekFragment extends BaseFragment {

  @BindView(R.id.overallProgress) public AchievementCircle achievementCircle;
  @BindView(R.id.motivationHeader) public TextView motivationHeader;
  @BindView(R.id.motivationText) public TextView motivationText;
  @BindView(R.id.nextPlanButton) public Button nextPlanButton;
  @BindView(R.id.cancelButton) public ImageButton cancelButton;
  @BindView(R.id.achievementList) public RecyclerView achievementList;

  /**
   * Assigned in onActivityCreated and null before then.
   */
  public EndOfWeekViewModel viewModel;
  public AchievementAdapter adapter;

  public static EndOfWeekFragment newInstance() {
    return new EndOfWeekFragment();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_endofweek, container, false);
    ButterKnife.bind(this, view);

    setupAchievementList();
    nextPlanButton.setOnClickListener(this::onNextPlanClicked);
    cancelButton.setOnClickListener(this::onCancelClicked);

    return view;
  }

  private void onNextPlanClicked(View view) {
    // The result is set before finish so the activity that started this screen receives RESULT_OK.
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  private void onCancelClicked(View view) {
    getActivity().setResult(Activity.RESULT_CANCELED);
    getActivity().finish();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = ViewModelProviders.of(this, App.getViewModelFactory())
        .get(EndOfWeekViewModel.class);
    viewModel.getSummary().observe(this, new Observer<EndOfWeekSummary>() {
      @Override
      public void onChanged(EndOfWeekSummary endOfWeekSummary) {
        renderSummary(endOfWeekSummary);
      }
    });
    // Called only after the observer is registered, so a summary published because of this load
    // reaches renderSummary.
    viewModel.loadSummary();
  }

  public final void renderSummary(EndOfWeekSummary summary) {
    // A null summary is ignored, leaving whatever was rendered before on screen.
    if (summary == null) {
      return;
    }

    achievementCircle.setCirclePercentage(summary.getCirclePercentage());
    showMotivation(summary.getMotivationLevel());
    // The adapter keeps this list itself rather than a copy, then redraws every cell.
    adapter.setItems(summary.getAchievements());
  }

  public final void showMotivation(EndOfWeekSummary.MotivationLevel level) {
    // Both start as the empty string resource, which stays for any level no case matches; level
    // must not be null, since switching on null throws NullPointerException.
    int header = R.string.empty;
    int motivation = R.string.empty;
    switch (level) {
      case STAY_POSITIVE:
        header = R.string.end_of_week_motivation_positive_header;
        motivation = R.string.end_of_week_motivation_positive_text;
        break;
      case KEEP_WORKING:
        header = R.string.end_of_week_motivation_working_header;
        motivation = R.string.end_of_week_motivation_working_text;
        break;
      case KEEP_IT_UP:
        header = R.string.end_of_week_motivation_keep_header;
        motivation = R.string.end_of_week_motivation_keep_text;
        break;
      case GOOD:
        header = R.string.end_of_week_motivation_good_header;
        motivation = R.string.end_of_week_motivation_good_text;
        break;
      case EXCELLENT:
        header = R.string.end_of_week_motivation_excellent_header;
        motivation = R.string.end_of_week_motivation_excellent_text;
        break;
    }

    motivationHeader.setText(header);
    motivationText.setText(motivation);
  }

  public final void setupAchievementList() {
    adapter = new AchievementAdapter(getContext());
    // Each achievement takes one cell of the three columns; for example, five achievements fill
    // one row of three and a second row of two.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
    achievementList.setLayoutManager(layoutManager);
    achievementList.setAdapter(adapter);
  }

  /**
   * Holds the achievement items and binds each one to a cell showing its type's title and a
   * progress circle drawn in its type's color.
   */
  public static class AchievementAdapter
      extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {

    public final LayoutInflater inflater;
    /**
     * Starts empty so the grid reports zero items until setItems is first called.
     */
    public List<EndOfWeekSummary.AchievementItem> items = Collections.emptyList();

    public AchievementAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.widget_end_of_week_achievement_element, parent, false);
      return new AchievementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
        @NonNull AchievementViewHolder holder, int position) {
      final EndOfWeekSummary.AchievementItem item = items.get(position);
      // Title and color are both resource ids derived from the achievement's type, so items of the
      // same type share a title and color.
      final int title = StatsResources.titleRes(item.getType());
      final int color = StatsResources.colorRes(item.getType());

      holder.title.setText(title);
      holder.progress.setProgress(color, item.getProgress());
    }

    public void setItems(
        List<EndOfWeekSummary.AchievementItem> items) {
      this.items = items;
      // Without this the grid keeps showing the old rows; it rebinds every cell rather than
      // computing per-item changes.
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    public class AchievementViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.title) public TextView title;
      @BindView(R.id.progress) public AchievementCircle progress;

      public AchievementViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
