/*
 * Shows the welcome screen of the test flow. Its continue button disables itself and swaps the
 * shared container to DallaLinGenderFragment with a back stack entry, logging a "startScreen"
 * event each time the view is created.
 */
package app.dallalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import app.databinding.FragmentDallaLinWelcomeBinding;

/**
 * Initial page.
 */
public class StartScreenFragment extends NavigationFragment {
    public FragmentDallaLinWelcomeBinding binding;

    public static StartScreenFragment newInstance() {
        StartScreenFragment fragment = new StartScreenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDallaLinWelcomeBinding.inflate(inflater, container, false);
        App.logDeviceEvent("startScreen");
        binding.buttonContinue.setOnClickListener(this::onStartClick);
        return binding.getRoot();
    }

    private void onStartClick(View view) {
        // Disabling stops a second tap from committing another transaction. Going back re-inflates
        // the view, which gives a fresh, enabled button.
        binding.buttonContinue.setEnabled(false);
        // Advance to the next screen.
        NavigationFragment nextFragment =
                DallaLinGenderFragment.newInstance();
        // The back stack entry lets back navigation return to this screen.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.fragment_dallaLin, nextFragment)
                .addToBackStack("")
                .commit();
    }
}
