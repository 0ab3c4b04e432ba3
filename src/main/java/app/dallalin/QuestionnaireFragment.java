/*
 * Shows one question group per instance, chosen by the activity's stepCount counter. Answers go to
 * the view model, and the screen redraws from runLiveData. On every group but the last, continue
 * bumps stepCount and pushes a fresh instance. On the last group it starts loading the test
 * session and hands the status to a StatusObserver, which navigates on success.
 */
package app.dallalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import app.databinding.HearingTestQuestionnaireBinding;
import app.evvaza.ChoiceGroup;
import app.evvaza.HearingProfile;
import app.evvaza.LoadStatus;
import app.util.Maps;

import java.util.ArrayList;

/**
 * Handle the logic to show a questionnaire, the questions are divided in 4 steps; <br> If the user
 * completes all the questions the app will navigate onto sound channels.
 */
public class QuestionnaireFragment extends NavigationFragment {

  public ArrayList<ChoiceGroup> questions;
  public QuestionAdapter adapter;

  public HearingTestQuestionnaireBinding binding;
  public DallaLinViewModel viewModel;

  /**
   * Taps are ignored while the progress bar is visible, so answers cannot change while the session
   * loads. The continue state is read from the profile captured when the list was built.
   */
  private void onAnswerSelected(int step, HearingProfile profile, View view, int position) {
    if (binding.progressBar.getVisibility() == View.VISIBLE) {
      return;
    }

    viewModel.updateStep(step, position);
    binding.buttonContinue.setEnabled(profile.getResult().getQuestions().get(step).hasSelection());
    adapter.notifyItemChanged(position);
  }

  private void showQuestions(int step, HearingProfile profile) {
    if (profile != null) {
      // A new adapter is built on every emission, so all rows rebind from the latest profile.
      questions = profile.getResult().getQuestions();
      binding.textViewQuestion.setText(getString(questions.get(step).getIndex()));
      binding.buttonContinue.setEnabled(profile.getResult().getQuestions().get(step).hasSelection());
      adapter = new QuestionAdapter(requireContext(), questions.get(step).getOptions());
      adapter.setListener((view, position) -> onAnswerSelected(step, profile, view, position));
      binding.recyclerView.setAdapter(adapter);
      binding.recyclerView.setHasFixedSize(true);
    }
  }

  private void onNextClicked(int step, View view) {
    binding.buttonContinue.setEnabled(false);
    // With four groups, steps 0 to 2 advance to the next group and step 3 starts the session.
    if (step < questions.size() - 1) {
      ((DallaLinActivity) getActivity()).stepCount++;
      replaceFragment(QuestionnaireFragment.newInstance());
    } else {
      // startTest runs only from NOT_STARTED, so re-entering this branch during or after a load
      // starts no new load. observe delivers the current status at once, so an already finished
      // load navigates straight away.
      if (viewModel.sessionStatus.getValue() == LoadStatus.NOT_STARTED) {
        viewModel.startTest();
      }
      viewModel.sessionStatus.observe(getViewLifecycleOwner(), new StatusObserver(this));

    }

    // The logged answers are cut to 99 characters; a 150-character label list is sent as its first
    // 99.
    App.logEvent("hearing-test-questions-answered",
        Maps.singletonMap("answers", questions.get(step).getSelectedLabels().length() > 99 ?
            questions.get(step).getSelectedLabels().substring(0, 99) :
            questions.get(step).getSelectedLabels()));
  }

  public static QuestionnaireFragment newInstance() {
    QuestionnaireFragment fragment = new QuestionnaireFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public final void replaceFragment(Fragment fragment) {
    requireActivity().getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(R.id.fragment_dallaLin, fragment)
        .addToBackStack("")
        .commit();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = HearingTestQuestionnaireBinding.inflate(inflater, container, false);

    viewModel = ((DallaLinActivity) getActivity()).viewModel;

    // Read once per view; stepCount must stay between 0 and 3 for the step-name lookup below.
    int index = ((DallaLinActivity) getActivity()).stepCount;

    String[] step = new String[]{"One", "Two", "Three", "Four"};

    App.logDeviceEvent("subjective" + step[index]);
    viewModel.runLiveData
        .observe(getViewLifecycleOwner(), profile -> showQuestions(index, profile));
    binding.buttonContinue.setOnClickListener(view -> onNextClicked(index, view));

    return binding.getRoot();
  }
}
