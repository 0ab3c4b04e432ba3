/*
 * Shows the Learn menu and sends each tapped item either to a screen in the fragment navigation
 * stack or to a separate activity. A RecommendationViewModel is created in onCreate, before the
 * views exist, and is told the topic after some of those taps. Each resume logs a "learn" device
 * event.
 */
package com.dratatia.lorranor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import app.databinding.FragmentLearnNavigationMenuBinding;
import app.fragments.BetterSleepFragment;
import app.fragments.ChangingThoughtsFragment;
import app.lorranor.LorranorTopic;

import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;

import recommendation.RecommendationViewModel;

public class LearnFragment extends NavigationFragment {

    // ----------------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------------

    // Reference to the binding class
    public FragmentLearnNavigationMenuBinding binding;

    /**
     * Obtained in onCreate, while the click listeners that use it are set later in onCreateView,
     * so it is in place before any tap can happen.
     */
    public RecommendationViewModel viewModel;

    // ----------------------------------------------------------------------------
    // Methods - Public
    // ----------------------------------------------------------------------------

    @Override
    public void onResume() {
        // Runs on every resume, including coming back from the activities started here, so the
        // event can be logged several times in one visit.
        super.onResume();
        App.logDeviceEvent("learn");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment and created through the factory from
        // App.getViewModelFactory().
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(RecommendationViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create and modify this fragment Binding class reference
        binding = FragmentLearnNavigationMenuBinding.inflate(inflater, container, false);

        // Each listener reads its title string through getResources at tap time, so a tap assumes
        // the fragment is still attached.
        binding.changingThoughts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(ChangingThoughtsFragment.class, getResources().getString(R.string.changing_thoughts));
                // The topic is recorded right after navigating. "What is lorranor", the
                // introduction and the hearing test record no topic.
                viewModel.setTopic(LorranorTopic.CHANGING_THOUGHTS);
            }
        });

        binding.betterSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(BetterSleepFragment.class, getResources().getString(R.string.better_sleep));
                viewModel.setTopic(LorranorTopic.SLEEP);
            }
        });

        binding.whatIsLorranor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutLorranorFragment.class, getResources().getString(R.string.what_is_lorranor));
            }
        });

        binding.additionalReferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same string resource serves as both the page content and the title.
                // HtmlContentFragment reads that content and parses it as HTML.
                Bundle args = HtmlContentFragment.newArguments(R.string.additional_references);
                // showFragment is handed the argument bundle; none of the navigateTo calls here
                // pass arguments.
                showFragment(HtmlContentFragment.class, getResources().getString(R.string.additional_references), args);
                viewModel.setTopic(LorranorTopic.ADDITIONAL_REFERENCES);
            }
        });

        binding.introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IntroActivity.class);
                startActivity(intent);
            }
        });

        binding.dallaLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, and the tap is then
                // ignored rather than building an intent from null.
                if (getActivity() != null) {
                    startActivity(DallaLinActivity.newIntent(getActivity()));
                }
            }
        });

        return binding.getRoot();
    }

}
