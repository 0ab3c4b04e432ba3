/*
 * Builds a screen of five tappable questions, each of which opens its answer text in an
 * HtmlContentFragment and logs a numbered event. onCreateView inflates the binding and passes each
 * question view to setupAnswer with its answer string resource and number; onResume logs one
 * screen-level event every time the screen returns to the foreground.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.BetterSleepBinding;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.HtmlContentFragment;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

public class BetterSleepFragment extends NavigationFragment {

  public int highlightColor = 0xFF008FB5;

  public BetterSleepBinding binding;

  private void openFragment(Class fragmentClass, String tag, Bundle args) {
    showFragment(fragmentClass, tag, args);
  }

  /**
   * The tapped view's current text becomes the tag passed to showFragment, so two questions with
   * identical text would share a tag. answerNumber is used only in the event name, e.g. 3 logs
   * "better-sleep-3".
   */
  public final void setupAnswer(TextView textView, int answerResId, int answerNumber) {
    textView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = HtmlContentFragment.newArguments(answerResId);
            openFragment(
                HtmlContentFragment.class, ((TextView) v).getText().toString(), bundle);

            App.logDeviceEvent("better-sleep-" + answerNumber);
          }
        });
  }

  public BetterSleepFragment() {
  }

  @Override
  public void onResume() {
    super.onResume();

    App.logDeviceEvent("better-sleep-master");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = BetterSleepBinding.inflate(inflater, container, false);

    setupAnswer(binding.betterSleep1Text, R.string.better_sleep_answer_1, 1);
    setupAnswer(binding.betterSleep2Text, R.string.better_sleep_answer_2, 2);
    setupAnswer(binding.betterSleep3Text, R.string.better_sleep_answer_3, 3);
    setupAnswer(binding.betterSleep4Text, R.string.better_sleep_answer_4, 4);
    setupAnswer(binding.betterSleep5Text, R.string.better_sleep_answer_5, 5);

    // The listeners are attached before the root is returned, so every question is tappable as
    // soon as the view is shown.
    return binding.getRoot();
  }
}
