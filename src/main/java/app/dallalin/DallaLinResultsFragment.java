/*
 * Shows the action-needed results screen and logs the "yourResults" device event when the view is
 * created. Its continue button pushes ContactFormFragment with slide animations onto the back
 * stack.
 */
package app.dallalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import app.databinding.DallaLinActionNeededBinding;

public class DallaLinResultsFragment extends NavigationFragment {

  public DallaLinActionNeededBinding binding;

  /**
   * Because of addToBackStack, Back returns here and plays the enter_from_left and exit_to_right
   * pair.
   */
  private void onContinueClicked(View view) {
    requireActivity().getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(R.id.fragment_dallaLin, ContactFormFragment.newInstance())
        .addToBackStack("")
        .commit();
  }

  /**
   * Arguments are an empty Bundle; nothing in this class reads them.
   */
  public static DallaLinResultsFragment newInstance() {
    DallaLinResultsFragment fragment = new DallaLinResultsFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    binding = DallaLinActionNeededBinding.inflate(inflater, container, false);

    App.logDeviceEvent("yourResults");

    binding.buttonContinue.setOnClickListener(this::onContinueClicked);

    return binding.getRoot();
  }
}
