/*
 * Shows the how-it-works explanation and logs the "howItWorks" device event on view creation.
 * Tapping continue leads to DallaLinSoundFragment2.
 */
package app.dallalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import app.databinding.HearingTestHowItWorksBinding;

/**
 * App logic for how it works fragment.
 */
public class HowItWorksFragment extends Fragment {

  public HearingTestHowItWorksBinding binding;

  private void onContinueClicked(View view) {
    // Moves on to DallaLinSoundFragment2. The step is pushed on the back stack, so Back plays
    // the reverse animations.
    requireActivity().getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(R.id.fragment_dallaLin, DallaLinSoundFragment2.newInstance())
        .addToBackStack("")
        .commit();
  }

  /**
   * Built with an empty argument Bundle, like the other steps in this package.
   */
  public static HowItWorksFragment newInstance() {
    HowItWorksFragment fragment = new HowItWorksFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // The binding is recreated with each view, and the click listener is attached again to the new
    // button.
    binding = HearingTestHowItWorksBinding.inflate(inflater, container, false);

    App.logDeviceEvent("howItWorks");

    binding.buttonContinue.setOnClickListener(this::onContinueClicked);
    return binding.getRoot();
  }
}
