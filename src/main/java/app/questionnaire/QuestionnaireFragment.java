/*
 * Runs a paged questionnaire. The view model's questionnaire data builds the pager pages, answers
 * and selections go back to the view model, and a bound playback service previews the chosen
 * sounds. The adapter's page type for the current position decides the button states and what
 * happens on page change. Type 5 is the loading page: arriving on it asks the view model for a
 * soundscape, and a non-empty result is posted as a WeeklyPlanEvent and moves the pager one page
 * forward. Service binding and event-bus registration are paired in onStart and onStop, and
 * soundPlayer is only non-null while the service is connected.
 */
package app.questionnaire;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.audio.PlaybackController;
import app.audio.SoundScapePlayer;
import app.databinding.FragmentQuestionnaireBinding;
import events.ProgramFetchedEvent;
import events.TinnitusTypeSelectedEvent;
import events.WeeklyPlanEvent;
import app.onboarding.ServiceBoundActivity;
import app.lorranor.Course;
import app.lorranor.Goal;
import app.lorranor.Recommendations;
import app.lorranor.Sound;
import app.lorranor.Summary;
import app.lorranor.Support;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundScape;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireFragment extends NavigationFragment implements QuestionnaireAdapter.Presenter, ViewPager.OnPageChangeListener, ServiceConnection {

    /**
     * binding is set in onCreateView, viewModel in onActivityCreated, and pagerAdapter only once
     * onPlanLoaded runs. Anything that reads the adapter needs the questionnaire data to have
     * arrived first.
     */
    public FragmentQuestionnaireBinding binding;
    public QuestionnaireViewModel viewModel;
    public QuestionnaireAdapter pagerAdapter;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; some methods below
     * dereference it without a null check.
     */
    public SoundScapePlayer soundPlayer;
    public PlanAnalytics analytics;

    public static QuestionnaireFragment newInstance() {
        return new QuestionnaireFragment();
    }

    private void onPreviousClicked(View v) {
        goPrevious(binding.viewPager.getCurrentItem());
    }

    private void onNextClicked(View v) {
        goNext(binding.viewPager.getCurrentItem());
    }

    /**
     * Returns null when the view model has no selected type.
     */
    @Override
    public Sound.SoundType getSelectedLorranorType() {
        Sound sound = viewModel.getSelectedLorranorType();
        return sound == null ? null : sound.getType();
    }

    /**
     * The host activity must be a ServiceBoundActivity, or the cast throws ClassCastException.
     * Registering on the bus also lets the producer below answer new subscribers.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((ServiceBoundActivity) getActivity()).bindService2(this);
        App.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((ServiceBoundActivity) getActivity()).unbindService2(this);
        App.getEventBus().unregister(this);

        // Playback is stopped whenever the fragment stops, so a preview never keeps sounding after
        // the screen leaves.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    @Override
    public Goal.Frequency getAnswer(Goal.GoalType goalType) {
        return viewModel.getAnswer(goalType);
    }

    /**
     * Cases are tested in order, so the loading page always has both buttons disabled, even if it
     * were also the last page. The last page shows the save label, and the other pages enable next
     * only when the adapter reports the page complete. Previous is disabled on the first page and
     * on loading.
     */
    public final void updateNavigation() {
        int currentItem = binding.viewPager.getCurrentItem();

        // page type 5 is the loading page
        if (pagerAdapter.getItemType(currentItem) == 5) {
            binding.next.setText(R.string.questionnaire_button_next);
            binding.next.setEnabled(false);
            binding.previous.setEnabled(false);
        } else if (isLastPage(currentItem)) {
            binding.next.setText(R.string.questionnaire_button_save);
            binding.next.setEnabled(true);
            binding.previous.setEnabled(true);
        } else if (isFirstPage(currentItem)) {
            binding.next.setText(R.string.questionnaire_button_next);
            boolean complete = pagerAdapter.isPageComplete(currentItem);
            binding.next.setEnabled(complete);
            binding.previous.setEnabled(false);
        } else {
            binding.next.setText(R.string.questionnaire_button_next);
            boolean complete = pagerAdapter.isPageComplete(currentItem);
            binding.next.setEnabled(complete);
            binding.previous.setEnabled(true);
        }
    }

    /**
     * Only a true value acts, and it finishes with completed=false, so the exit event reports
     * "leave".
     */
    public final void onQuestionnaireResult(boolean saved) {
        if (!saved) return;

        // Nothing happens when getActivity() returns null.
        if (getActivity() != null) {
            finishWithResult(false);
        }
    }

    /**
     * Only the positive button calls viewModel.markFinished(); the negative button just closes the
     * dialog.
     */
    @Override
    public void markFinished() {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setMessage(R.string.questionnaire_dialog_message)
                .setTitle(R.string.questionnaire_dialog_title)
                .setPositiveButton(R.string.questionnaire_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.markFinished();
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

    /**
     * Logs the exit at the current pager position, then finishes the activity. This needs
     * pagerAdapter set and an attached activity, which only onQuestionnaireResult checks.
     */
    public final void finishWithResult(boolean b) {
        int currentItem = binding.viewPager.getCurrentItem();
        int itemType = pagerAdapter.getItemType(currentItem);
        analytics.trackPlanExit(itemType, currentItem, b);
        getActivity().finish();
    }

    /**
     * Returns the first track's sound id, or -1 when there is no soundscape or it has no tracks.
     * soundPlayer must be non-null here.
     */
    public final long getCurrentSoundId() {
        if (soundPlayer.getSoundScape() != null &&
                soundPlayer.getSoundScape().getTracks().size() > 0) {
            return soundPlayer.getSoundScape().getTracks().get(0).getSoundId();
        } else {
            return -1;
        }
    }

    /**
     * Returns the first lesson cast to Summary, or null when nothing is loaded yet or the course
     * is empty.
     */
    public final Summary getWeeklyPlan() {
        Course course = viewModel.getSoundScapeLiveData().getValue();
        if (course != null && !course.getLessons().isEmpty()) {
            return (Summary) course.getLessons().get(0);
        } else {
            return null;
        }
    }

    /**
     * On position 0 the press is consumed only when that page is complete, which opens the finish
     * dialog. Otherwise it returns false and the caller handles it. Any later position steps back
     * through goPrevious and consumes the press.
     */
    public boolean onBackPressed() {
        int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem == 0) {
            if (pagerAdapter.isPageComplete(currentItem)) {
                markFinished();
                return true;
            }
        } else {
            goPrevious(currentItem);
            return true;
        }
        return false;
    }

    /**
     * Passes the level straight to the player volume, with no null check on soundPlayer.
     */
    @Override
    public void onLevelChanged(float level) {
        soundPlayer.setVolume(level);
    }

    /**
     * A result is only acted on while the pager is on the loading page, so a soundscape that
     * arrives after the user has left is ignored. A null or empty course re-enables previous and
     * posts ProgramFetchedEvent(false). Otherwise the first lesson is posted as a WeeklyPlanEvent
     * and the pager moves past loading.
     */
    public final void onWeeklyPlanLoaded(Course course) {
        if (course == null || course.getLessons().isEmpty()) {
            if (pagerAdapter.getItemType(binding.viewPager.getCurrentItem()) == 5) {
                binding.previous.setEnabled(true);
                App.getEventBus().post(new ProgramFetchedEvent(false));
            }
        } else {
            if (pagerAdapter.getItemType(binding.viewPager.getCurrentItem()) == 5) {
                Summary summary = (Summary) course.getLessons().get(0);
                App.getEventBus().post(new WeeklyPlanEvent(summary));
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * A null result counts as failure. Both paths set the activity result before finishing, so the
     * caller sees RESULT_OK or RESULT_CANCELED.
     */
    public final void onSaveResult(Boolean success) {
        if (success != null && success) {
            getActivity().setResult(Activity.RESULT_OK);
            finishWithResult(true);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            finishWithResult(false);
        }
    }

    /**
     * Reports 0.5 while no player is connected.
     */
    @Override
    public float getBalanceValue() {
        return soundPlayer != null ? soundPlayer.getVolume() : 0.5f;
    }

    /**
     * Page order: grouped goal pages, then lorranor type, soothing, balance, extra and result. The
     * adapter is rebuilt each time this data arrives, and navigation is refreshed so the buttons
     * match the first page.
     */
    public final void onPlanLoaded(Recommendations plan) {
        List<Object> list = new ArrayList<>();
        // If chunk returns G groups, the goal pages take positions 0 to G-1 and the result page
        // sits at G+4, the last of the G+5 items.
        list.addAll(QuestionnaireAdapter.chunk(plan.getGoals(), 2));
        list.add(new QuestionnaireAdapter.LorranorTypeItem(plan.getSessions()));
        list.add(new QuestionnaireAdapter.SoothingItem());
        list.add(new QuestionnaireAdapter.BalanceItem());
        list.add(new QuestionnaireAdapter.ExtraItem());
        list.add(new QuestionnaireAdapter.ResultItem());

        pagerAdapter = new QuestionnaireAdapter(getContext(), list, this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        updateNavigation();
    }

    /**
     * The selection is read back from the view model after it is set, so playback follows what the
     * view model actually holds. A null selection stops any playing sound.
     */
    @Override
    public void selectSoothing(Support.SupportKind kind) {
        viewModel.selectSoothing(kind);

        Support s = viewModel.getSelectedSoothing();
        if (s != null) {
            applySound(s.getDurationMinutes());
        } else if (soundPlayer != null) {
            soundPlayer.stop();
        }

        updateNavigation();
    }

    /**
     * Observers use the view lifecycle owner, so they stop delivering once the view is destroyed.
     * They are attached before load() so its results reach onPlanLoaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(QuestionnaireViewModel.class);
        viewModel.getQuestionnaireLiveData().observe(getViewLifecycleOwner(), this::onPlanLoaded);
        viewModel.getFinished().observe(getViewLifecycleOwner(), this::onQuestionnaireResult);
        viewModel.getSoundScapeLiveData().observe(getViewLifecycleOwner(), this::onWeeklyPlanLoaded);
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::onSaveResult);
        viewModel.load();
    }

    public final boolean isFirstPage(int position) {
        return position == 0;
    }

    /**
     * Otto calls this producer when a WeeklyPlanEvent subscriber registers. The event can carry a
     * null summary if no soundscape has loaded yet.
     */
    @com.squareup.otto.Produce
    public WeeklyPlanEvent produceWeeklyPlanEvent() {
        return new WeeklyPlanEvent(getWeeklyPlan());
    }

    /**
     * The sound is previewed by the selected type's id unless the type is UNKNOWN or nothing is
     * selected, in which case playback stops. The event posted afterwards is built from the
     * current soothing kind.
     */
    @Override
    public void selectLorranorType(Sound.SoundType tone) {
        viewModel.selectLorranorType(tone);

        Sound sel = viewModel.getSelectedLorranorType();
        if (sel != null && sel.getType() != Sound.SoundType.UNKNOWN) {
            applySound(sel.getId());
        } else if (soundPlayer != null) {
            soundPlayer.stop();
        }

        updateNavigation();
        App.getEventBus().post(new TinnitusTypeSelectedEvent(getSelectedSoothing()));
    }

    /**
     * Compares the position with the adapter's count minus one, so the adapter must be set.
     */
    public final boolean isLastPage(int position) {
        return pagerAdapter.getCount() - 1 == position;
    }

    /**
     * On the last page, next hands off to viewModel.generateSoundScape() instead of moving the
     * pager.
     */
    public final void goNext(int currentItem) {
        if (isLastPage(currentItem)) {
            viewModel.generateSoundScape();
        } else {
            binding.viewPager.setCurrentItem(currentItem + 1);
        }
    }

    /**
     * Going back from the page after loading lands two pages back. Example: current 6 with loading
     * at 5 moves to 4. currentItem should be at least 1, since the type of currentItem-1 is
     * queried.
     */
    public final void goPrevious(int currentItem) {
        int skip = 1;
        // the loading page is skipped when going back
        if (pagerAdapter.getItemType(currentItem - 1) == 5) {
            skip++;
        }
        binding.viewPager.setCurrentItem(currentItem - skip);
    }

    @Override
    public Support.SupportKind getSelectedSoothing() {
        Support kind = viewModel.getSelectedSoothing();
        return kind == null ? null : kind.getKind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Previous is disabled while the soundscape loads, and onWeeklyPlanLoaded re-enables it only
     * on an empty result.
     */
    @Override
    public void generateSoundScape() {
        binding.previous.setEnabled(false);
        viewModel.loadSoundScape();
    }

    /**
     * A new track at volume .5 starts only when the id differs from the current first track.
     * Example: with track 7 playing, applySound(7) keeps it and only calls reset. reset runs in
     * both cases, and soundPlayer must be connected.
     */
    public final void applySound(long id) {
        if (getCurrentSoundId() != id) {
            SoundScape.Track track = new SoundScape.Track(id, .5f);
            soundPlayer.play(track);
        }
        soundPlayer.reset();
    }

    @Override
    public void onPageSelected(int position) {
        // Buttons are refreshed first, so their state matches the new page before loading starts.
        updateNavigation();

        // the balance page (type 4) keeps playing
        if (pagerAdapter.getItemType(position) != 4) {
            // Arriving on the loading page stops any preview and starts the soundscape request.
            if (pagerAdapter.getItemType(position) == 5) {
                if (soundPlayer != null) soundPlayer.stop();
                viewModel.loadSoundScape();
            } else if (soundPlayer != null) {
                soundPlayer.stop();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Listeners are registered here, and the pager's page-change listeners are cleared;
        // onPlanLoaded adds this fragment as one later.
        binding = FragmentQuestionnaireBinding.inflate(inflater, container, false);

        binding.previous.setOnClickListener(this::onPreviousClicked);
        binding.next.setOnClickListener(this::onNextClicked);

        analytics = new PlanAnalytics(App.createAnalyticsListener());

        binding.viewPager.clearOnPageChangeListeners();
        binding.viewPager.setSwipeable(false);


        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter so the pager stops referencing its pages once the view is gone.
        binding.viewPager.setAdapter(null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to PlaybackController to reach the player that all sound calls use.
        soundPlayer = ((PlaybackController) service).getPlayer();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        soundPlayer = null;
    }

    /**
     * Navigation is refreshed after each answer, so next becomes enabled as soon as the adapter
     * reports the page complete.
     */
    @Override
    public void putAnswer(Goal.GoalType type, Goal.Frequency frequency) {
        viewModel.putAnswer(type, frequency);
        updateNavigation();
    }
}
