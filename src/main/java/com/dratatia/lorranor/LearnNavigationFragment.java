/*
 * Presents the learning menu as a column of tappable text views, each of which opens a screen.
 * Three entries open a titled fragment class through showFragment, one passes an arguments bundle
 * to the HTML text screen, and two start activities. Taps on the changing-thoughts, sleep and
 * additional-references entries also report the topic to the view model, which is created in
 * onActivityCreated and reached through the static getViewModel. Each resume logs the "learn"
 * screen.
 */
package com.dratatia.lorranor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;
import com.dratatia.lorranor.coping.BetterSleepMasterFragment;
import com.dratatia.lorranor.coping.ChangingThoughtsMasterFragment;

import app.shared.core.BaseFragment;
import app.shared.core.architecture.domain.LorranorTopic;
import app.shared.core.architecture.presentation.learn.LorranorTopicViewModel;

public class LearnNavigationFragment extends BaseFragment {

    public static final String TAG = LearnNavigationFragment.class.getSimpleName();

    @BindView(R.id.content_sv)
    public ScrollView contentSv;
    @BindView(R.id.tv_what_is_lorranor)
    public TextView whatIsTinnituesTv;
    @BindView(R.id.tv_additional_references)
    public TextView additionalReferencesTv;
    @BindView(R.id.tv_introduction)
    public TextView introductionTv;
    @BindView(R.id.tv_changing_thoughts)
    public TextView changingThoughtsTv;
    @BindView(R.id.tv_better_sleep)
    public TextView betterSleepTv;
    @BindView(R.id.tv_hearing_test)
    public TextView dallaLinTv;

    public LorranorTopicViewModel viewModel;

    public LearnNavigationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_learn_navigation_menu, container, false);
        ButterKnife.bind(this, v);
        changingThoughtsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title passed to showFragment is read from resources at tap time.
                showFragment(ChangingThoughtsMasterFragment.class, getResources().getString
                        (R.string.changing_thoughts));
                // Only three entries report a topic; the about, introduction and DallaLin entries
                // do not.
                getViewModel(LearnNavigationFragment.this).onTopicOpened(LorranorTopic.CHANGING_THOUGHTS);
            }
        });
        betterSleepTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(BetterSleepMasterFragment.class,
                        getResources().getString(R.string.better_sleep));

                getViewModel(LearnNavigationFragment.this).onTopicOpened(LorranorTopic.SLEEP);
            }
        });
        whatIsTinnituesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(AboutLorranorMenuFragment.class, getResources().getString(R.string.what_is_lorranor));
            }
        });

        additionalReferencesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries only the string resource id; HtmlFormattedTextFragment looks
                // up and parses the text itself.
                Bundle bundle = HtmlFormattedTextFragment.createArguments(R.string.additional_references);
                showFragmentWithArguments(HtmlFormattedTextFragment.class, getResources().getString(R.string.additional_references), bundle);
                getViewModel(LearnNavigationFragment.this).onTopicOpened(LorranorTopic.ADDITIONAL_REFERENCES);
            }
        });

        introductionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the introduction pager again from the menu.
                Intent intent = new Intent(getActivity(), IntroActivity.class);
                startActivity(intent);
            }
        });

        dallaLinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when the fragment has no activity, since createIntent needs one.
                if (getActivity() == null) return;
                startActivity(DallaLinActivity.createIntent(getActivity()));
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment and built with the app-wide factory; the listeners read it at
        // tap time through getViewModel.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(LorranorTopicViewModel.class);
    }

    /**
     * Static accessor used by the anonymous listeners; it returns null until onActivityCreated has
     * run.
     */
    public static LorranorTopicViewModel getViewModel(LearnNavigationFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including returns from screens opened from this menu.
        App.logScreen("learn");
    }
}
