/*
 * Shows the Relax menu. Breathing, imagery and guided meditation each start their own activity,
 * while pleasant activities opens as a navigated fragment. The static showPleasantActivities flag
 * lets other code ask for the pleasant activities screen: the next onResume consumes the flag and
 * navigates there. Each resume also logs a "relax" device event.
 */
package com.dratatia.lorranor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.RelaxNavigationMenuBinding;
import app.fragments.PleasantActivitiesFragment;

import com.dratatia.lorranor.architecture.presentation.breathing.BreathingActivity;
import com.dratatia.lorranor.architecture.presentation.meditations.MeditationsActivity;

public class RelaxFragment extends NavigationFragment {

    // ----------------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------------

    // Reference to the binding class
    public RelaxNavigationMenuBinding binding;

    /**
     * Static, so it outlives any instance and can be set before this fragment is shown. onResume
     * reads it and clears it, so one request leads to at most one navigation.
     */
    public static boolean showPleasantActivities = false;

    // ----------------------------------------------------------------------------
    // Methods - Public
    // ----------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        App.logDeviceEvent("relax");
        if (showPleasantActivities) {
            // The flag is cleared before navigating, so a later resume, such as coming back from
            // the pleasant activities screen, does not open it again.
            showPleasantActivities = false;
            navigateTo(PleasantActivitiesFragment.class, getResources().getString(R.string.pleasant_activities));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create and modify this fragment Binding class reference
        binding = RelaxNavigationMenuBinding.inflate(inflater, container, false);

        binding.deepBreathingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BreathingActivity.createIntent(v.getContext()));
            }
        });

        binding.imageryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both meditation items open MeditationsActivity; this one uses the imagery intent
                // factory instead of the plain one.
                startActivity(MeditationsActivity.createImageryIntent(v.getContext()));
            }
        });

        binding.guidedMeditationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MeditationsActivity.createIntent(v.getContext()));
            }
        });

        binding.pleasantActivitiesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the onResume shortcut, here opened directly by a tap.
                navigateTo(PleasantActivitiesFragment.class, getResources().getString(R.string.pleasant_activities));
            }
        });

        return binding.getRoot();
    }

}
