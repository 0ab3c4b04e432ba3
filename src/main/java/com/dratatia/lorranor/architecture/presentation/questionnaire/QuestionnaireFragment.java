/*
 * Runs a questionnaire in a pager. Question pages built from the loaded questionnaire come first,
 * followed by goal, intro, sound, review and result pages, and pages change only through the
 * previous and next buttons or a back press. The view model supplies the questionnaire, weekly
 * plans and the finished and result flags as LiveData, and stores answers, play state and track
 * state. A connected service hands over the SoundPlayer used for sound previews. The event bus
 * carries the weekly plan and the fetch outcome to page components, and the fragment is registered
 * with the host and the bus only between onStart and onStop.
 */
package com.dratatia.lorranor.architecture.presentation.questionnaire;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.widget.NonSwipeableViewPager;
import com.dratatia.lorranor.model.SoundScape;
import com.squareup.otto.Produce;

import lorranor.app.core.BaseFragment;
import lorranor.app.core.BalanceHost;
import lorranor.app.core.sound.BalanceSetting;
import lorranor.app.core.sound.SoundPlayer;
import lorranor.app.core.architecture.model.PlayState;
import lorranor.app.core.architecture.model.Question;
import lorranor.app.core.architecture.model.Questionnaire;
import lorranor.app.core.architecture.model.TrackState;
import lorranor.app.core.architecture.model.WeeklyPlan;
import lorranor.app.core.architecture.model.WeeklyPlans;
import lorranor.app.core.architecture.presentation.questionnaire.QuestionnaireAdapter;
import lorranor.app.core.architecture.presentation.questionnaire.QuestionnaireTracker;
import lorranor.app.core.architecture.presentation.questionnaire.QuestionnaireViewModel;
import lorranor.app.core.architecture.presentation.questionnaire.event.ProgramFetchedEvent;
import lorranor.app.core.architecture.presentation.questionnaire.event.TrackStateEvent;
import lorranor.app.core.architecture.presentation.questionnaire.event.WeeklyPlanEvent;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireFragment extends BaseFragment implements ServiceConnection, QuestionnaireAdapter.AnswerListener, ViewPager.OnPageChangeListener {

  @BindView(R.id.viewPager) public NonSwipeableViewPager mViewPager;
  @BindView(R.id.previous) public Button previous;
  @BindView(R.id.next) public Button next;

  public QuestionnaireViewModel viewModel;
  public QuestionnaireTracker tracker;
  /**
   * Set in onQuestionsLoaded. The page helpers such as updateButtons, onBackPressed and
   * onPageSelected read it, so they rely on the questionnaire having loaded.
   */
  public QuestionnaireAdapter adapter;
  /**
   * Set when the service connects and cleared on disconnect. Several callers check it for null
   * before use.
   */
  public SoundPlayer soundPlayer;

  public QuestionnaireFragment() {
    // Required empty public constructor
  }

  public static QuestionnaireFragment newInstance() {
    return new QuestionnaireFragment();
  }

  /**
   * Runs after onCreateView, so the pager and buttons are already bound when the LiveData
   * observers fire.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The view model is scoped to this fragment, so it outlives configuration changes while the
    // fragment lives.
    viewModel = ViewModelProviders.of(this, App.getViewModelFactory())
            .get(QuestionnaireViewModel.class);

    viewModel.getQuestionnaireLiveData()
            .observe(this, this::onQuestionsLoaded);

    viewModel.getFinishedLiveData()
            .observe(this, this::onFinishChanged);

    viewModel.getWeeklyPlanLiveData()
            .observe(this, this::onPlanLoaded);

    viewModel.getResultLiveData()
            .observe(this, this::onResultChanged);

    viewModel.loadQuestionnaire();

  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_questionnaire, container, false);
    ButterKnife.bind(this, view);

    previous.setOnClickListener(this::onPreviousClicked);
    next.setOnClickListener(this::onNextClicked);
    tracker = new QuestionnaireTracker(App.getAnalytics());
    // With swiping off, only the buttons and back press move between pages.
    mViewPager.setupView();
    mViewPager.setSwipeable(false);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the pager's adapter so it lets go of its pages.
    mViewPager.setAdapter(null);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The binder must implement BalanceSetting; any other binder makes this cast throw.
    BalanceSetting balanceSettingBinder = (BalanceSetting) service;
    soundPlayer = balanceSettingBinder.getSoundPlayer();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    soundPlayer = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    ((BalanceHost) getActivity()).registerFragment(this);

    // While registered, Otto calls produceWeeklyPlanEvent for each subscriber that registers
    // later.
    App.getEventBus().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    ((BalanceHost) getActivity()).unregisterFragment(this);

    App.getEventBus().unregister(this);

    // Sound previews stop whenever the fragment stops.
    if(soundPlayer!=null) {
      soundPlayer.stop();
    }
  }

  @Produce
  public WeeklyPlanEvent produceWeeklyPlanEvent() {
    // Wraps null when no weekly plan is loaded; ResultComponent ignores such events.
    return new WeeklyPlanEvent(getCurrentPlan());
  }

  @Override
  public void onAnswerSelected(Question.Goal goal, Question.Choice answer) {
    viewModel.saveAnswer(goal, answer);
    updateButtons();
  }

  @Override
  public Question.Choice getAnswerChoice(Question.Goal goal) {
    return viewModel.getAnswerChoice(goal);
  }

  @Override
  public PlayState.Status getPlayState() {
    PlayState playState = viewModel.getPlayState();

    // Null when the view model holds no play state yet.
    return playState == null ? null : playState.getStatus();
  }

  @Override
  public TrackState.Status getTrackState() {
    TrackState trackState = viewModel.getTrackState();

    return trackState == null ? null : trackState.getStatus();
  }

  @Override
  public float getVolume() {

    if(soundPlayer != null){
      return soundPlayer.getVolume();
    } else {
      // With no connected player, a default of 0.5 is reported.
      return .5f;
    }
  }

  @Override
  public void onPlayStateChanged(PlayState.Status status) {
    // The status is stored first and then read back, because playback needs the PlayState's sound
    // id. A missing or UNKNOWN state stops the player instead of playing.
    viewModel.setPlayState(status);

    PlayState playState = viewModel.getPlayState();

    if(playState != null && playState.getStatus() != PlayState.Status.UNKNOWN) {
      playSound(playState.getSoundId());
    } else if(soundPlayer != null) {
      soundPlayer.stop();
    }

    updateButtons();

    // After each play state change, page components receive the current track state.
    App.getEventBus().post(new TrackStateEvent(getTrackState()));
  }

  @Override
  public void onTrackStateChanged(TrackState.Status status) {
    viewModel.setTrackState(status);

    TrackState trackState = viewModel.getTrackState();

    // A track state plays its own sound; a missing one stops the player.
    if(trackState != null) {
      playSound(trackState.getSoundId());
    } else {
      soundPlayer.stop();
    }

    updateButtons();
  }

  @Override
  public void onSessionEnded() {
    // Previous stays disabled until updateButtons or onPlanLoaded enables it again.
    previous.setEnabled(false);
    viewModel.finishSession();
  }

  @Override
  public void setVolume(float volume){
    soundPlayer.setVolume(volume);
  }

  /**
   * Returns true when the back press was handled here. On page 0, a completed page opens the exit
   * dialog, and an incomplete one returns false so the caller handles the press. On any later
   * page, back steps back just as the previous button does.
   */
  public boolean onBackPressed() {
    int current = mViewPager.getCurrentItem();
    if (current == 0) {
      if (adapter.isPageComplete(current)) {
        showExitDialog();

        return true;
      }

      return false;
    }
    goToPreviousPage(current);
    return true;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    updateButtons();

    if(adapter.getPageType(position) == 4){
      // the sound keeps playing on this page
    } else if(adapter.getPageType(position) == 5) {
      if(soundPlayer != null) soundPlayer.stop();
      // Reaching page type 5 stops the sound and finishes the session in the view model.
      viewModel.finishSession();
    }else{
      if(soundPlayer != null) soundPlayer.stop();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  private void onPreviousClicked(View view) {
    goToPreviousPage(mViewPager.getCurrentItem());
  }

  private void onNextClicked(View view) {
    goToNextPage(mViewPager.getCurrentItem());
  }

  /**
   * The checks run in this order: page type 5, then last page, then first page. For example, with
   * 6 pages, page 5 (if it is not type 5) shows save and enables both buttons. Page 0 enables next
   * only when its page is complete and always disables previous.
   */
  public final void updateButtons() {
    int current = mViewPager.getCurrentItem();
    // page type 5 is the loading page
    if(adapter.getPageType(current) == 5) {
      next.setText(R.string.questionnaire_button_next);
      next.setEnabled(false);
      previous.setEnabled(false);
    } else if (isLastPage(current)) {
      next.setText(R.string.questionnaire_button_save);
      next.setEnabled(true);
      previous.setEnabled(true);
    } else if (isFirstPage(current)) {
      next.setText(R.string.questionnaire_button_next);
      boolean isPageCompleted = adapter.isPageComplete(current);
      next.setEnabled(isPageCompleted);
      previous.setEnabled(false);
    } else {
      next.setText(R.string.questionnaire_button_next);
      boolean isPageCompleted = adapter.isPageComplete(current);
      next.setEnabled(isPageCompleted);
      previous.setEnabled(true);
    }
  }

  public final boolean isFirstPage(int page) {
    return page == 0;
  }

  public final boolean isLastPage(int page) {
    return adapter.getCount() - 1 == page;
  }

  public final void goToNextPage(int current) {
    // On the last page, next acts as save: the questionnaire is completed in the view model
    // instead of moving on.
    if (isLastPage(current)) {
      viewModel.completeQuestionnaire();
    } else {
      mViewPager.setCurrentItem(current + 1);
    }
  }

  public final void goToPreviousPage(int current) {

    // jump over the loading page
    int jump = adapter.getPageType(current - 1) == 5 ? 2 : 1;
    // For example, from page 6 with page 5 of type 5, jump is 2 and the pager lands on page 4.
    mViewPager.setCurrentItem(current - jump);
  }


  @Override
  public void showExitDialog() {
    // Confirming cancels the questionnaire in the view model; the negative button only closes the
    // dialog.
    new AlertDialog.Builder(getActivity())
            .setMessage(R.string.questionnaire_dialog_message)
            .setTitle(R.string.questionnaire_dialog_title)
            .setPositiveButton(R.string.questionnaire_dialog_positive, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                viewModel.cancelQuestionnaire();
                dialog.dismiss();
              }
            })
            .setNegativeButton(R.string.questionnaire_dialog_negative, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .create()
            .show();
  }

  public final void onFinishChanged(boolean finished) {
    // Skips finishing when the fragment has no activity.
    if (finished && getActivity() != null) {
      finishWithResult(false);
    }
  }

  public final void onResultChanged(Boolean success) {
    // A null result counts as failure and sets RESULT_CANCELED.
    if (success != null && success) {
      getActivity().setResult(Activity.RESULT_OK);
      finishWithResult(true);
    } else {
      getActivity().setResult(Activity.RESULT_CANCELED);
      finishWithResult(false);
    }
  }

  public final void finishWithResult(boolean result) {
    int current = mViewPager.getCurrentItem();
    int pageType = adapter.getPageType(current);
    // Records the page type and index where the flow ended before the activity closes.
    tracker.trackFinish(pageType, current, result);
    getActivity().finish();
  }

  public final void onQuestionsLoaded(Questionnaire questionnaire) {

    List<QuestionnaireAdapter.Page> pages = new ArrayList<>();

    // Question pages come first, so the indexes of the fixed pages after them depend on how many
    // pages questionPages returns.
    pages.addAll(QuestionnaireAdapter.questionPages(questionnaire.getQuestions(), 2));

    pages.add(new QuestionnaireAdapter.GoalPage(questionnaire.getTopic()));
    pages.add(new QuestionnaireAdapter.IntroPage());
    pages.add(new QuestionnaireAdapter.SoundPage());
    pages.add(new QuestionnaireAdapter.ReviewPage());
    pages.add(new QuestionnaireAdapter.ResultPage());

    // The adapter gets this fragment as its callback. Answers, play state, track state and volume
    // therefore flow through the overrides above.
    adapter = new QuestionnaireAdapter(getContext(), pages, this);
    mViewPager.setAdapter(adapter);
    mViewPager.addOnPageChangeListener(this);
    // Refreshes the buttons for the first page now, since onPageSelected only fires on later page
    // changes.
    updateButtons();
  }

  public final void onPlanLoaded(WeeklyPlans weeklyPlans) {
    // Plans are acted on only while the pager shows page type 5. With no plans, previous is
    // enabled again and a failed ProgramFetchedEvent makes LoadingComponent show retry. With
    // plans, the first one is posted and the pager moves forward one page.
    if (weeklyPlans == null || weeklyPlans.getPlans().isEmpty()) {
      if(adapter.getPageType(mViewPager.getCurrentItem()) == 5){
        previous.setEnabled(true);
        App.getEventBus().post(new ProgramFetchedEvent(false));
      }
    } else if (adapter.getPageType(mViewPager.getCurrentItem()) == 5) {
      WeeklyPlan plan = weeklyPlans.getPlans().get(0);
      App.getEventBus().post(new WeeklyPlanEvent(plan));
      mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }
  }

  public final long getCurrentSoundId() {
    // Returns -1 when the player has no soundscape or no tracks, so playSound treats it as holding
    // no current sound.
    if (soundPlayer.getSoundScape() != null && soundPlayer.getSoundScape().getTracks().size() > 0) {
      return soundPlayer.getSoundScape().getTracks().get(0).getSoundId();
    }
    return -1;
  }

  public final void playSound(long soundId) {
    // Only a different sound id replaces the track, and a new track starts at volume 0.5. The same
    // id just calls play again.
    if(getCurrentSoundId() != soundId){
      SoundScape.Track track = new SoundScape.Track(soundId, .5f);
      soundPlayer.setTrack(track);
    }

    soundPlayer.play();
  }

  public final WeeklyPlan getCurrentPlan() {
    // Reads the latest LiveData value directly, so it is null before plans load. The first plan is
    // the one used here, as in onPlanLoaded.
    WeeklyPlans weeklyPlans = viewModel.getWeeklyPlanLiveData().getValue();

    if (weeklyPlans == null || weeklyPlans.getPlans().isEmpty()) {
      return null;
    }

    return weeklyPlans.getPlans().get(0);
  }
}
