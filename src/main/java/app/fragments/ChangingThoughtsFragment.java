/*
 * Shows nine tappable thinking questions; tapping one opens its answer text in an
 * HtmlContentFragment and logs a numbered event. onCreateView inflates the binding and wires each
 * question through setupAnswer. onActivityCreated points this fragment's RecommendationViewModel
 * at the changing-thoughts topic. onResume logs a screen-level event on every return to the
 * foreground, separate from the per-answer events.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.databinding.ChangingThoughtsBinding;
import app.lorranor.LorranorTopic;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.HtmlContentFragment;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import recommendation.RecommendationViewModel;

public class ChangingThoughtsFragment extends NavigationFragment {

  public ChangingThoughtsBinding binding;

  private void openFragment(Class fragmentClass, String tag, Bundle args) {
    showFragment(fragmentClass, tag, args);
  }

  /**
   * The answer resource is captured in the listener when the view is created, so only the
   * arguments Bundle is built at tap time. The tapped view's text becomes the fragment tag, so
   * questions with identical text would share a tag. The number only forms the event name, e.g. 7
   * logs "changing-thoughts-7".
   */
  public final void setupAnswer(TextView textView, int answerResId, int answerNumber) {
    textView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = HtmlContentFragment.newArguments(answerResId);
            openFragment(
                HtmlContentFragment.class, ((TextView) v).getText().toString(), bundle);

            App.logDeviceEvent("changing-thoughts-" + answerNumber);
          }
        });
  }

  public ChangingThoughtsFragment() {
  }

  @Override
  public void onResume() {
    super.onResume();

    App.logDeviceEvent("changing-thoughts-master");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The view model is scoped to this fragment, and its factory is
    // App.getViewModelFactory(). The topic is set again whenever the activity is recreated.
    RecommendationViewModel recommendationViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(RecommendationViewModel.class);
    // Because ViewModelProviders.of(this) scopes the model to this fragment, another screen using
    // RecommendationViewModel gets its own instance and sets its own topic.
    recommendationViewModel.setTopic(LorranorTopic.CHANGING_THOUGHTS);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ChangingThoughtsBinding.inflate(inflater, container, false);

    // Each number matches its resource suffix, so the logged event names line up with the answer
    // shown; tapping the ninth item logs "changing-thoughts-9".
    setupAnswer(binding.changingThoughts1Tv, R.string.changing_thoughts_answer_1, 1);
    setupAnswer(binding.changingThoughts2Tv, R.string.changing_thoughts_answer_2, 2);
    setupAnswer(binding.changingThoughts3Tv, R.string.changing_thoughts_answer_3, 3);
    setupAnswer(binding.changingThoughts4Tv, R.string.changing_thoughts_answer_4, 4);
    setupAnswer(binding.changingThoughts5Tv, R.string.changing_thoughts_answer_5, 5);
    setupAnswer(binding.changingThoughts6Tv, R.string.changing_thoughts_answer_6, 6);
    setupAnswer(binding.changingThoughts7Tv, R.string.changing_thoughts_answer_7, 7);
    setupAnswer(binding.changingThoughts8Tv, R.string.changing_thoughts_answer_8, 8);
    setupAnswer(binding.changingThoughts9Tv, R.string.changing_thoughts_answer_9, 9);

    return binding.getRoot();
  }
}
