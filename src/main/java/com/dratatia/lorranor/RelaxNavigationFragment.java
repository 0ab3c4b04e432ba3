/*
 * Presents the relaxation menu. Deep breathing starts the breathing activity, imagery and guided
 * meditation start the meditation activity through two separate intent factories, and pleasant
 * activities shows a fragment. A static flag lets any code ask for the pleasant-activities screen
 * to open on the next resume, where the flag is cleared and the screen shown once.
 */
package com.dratatia.lorranor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.architecture.presentation.breathing.BreathingActivity;
import com.dratatia.lorranor.architecture.presentation.meditations.MeditationsActivity;
import com.dratatia.lorranor.coping.PleasantActivitiesFragment;

import app.shared.core.BaseFragment;

public class RelaxNavigationFragment extends BaseFragment {

    public static final String TAG = RelaxNavigationFragment.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance within the process; only onResume reads and
     * clears it.
     */
    public static boolean pendingPleasantActivities = false;

    @BindView(R.id.content_sv)
    public ScrollView contentSv;

    @BindView(R.id.tv_deep_breathing)
    public TextView deepBreathingTv;

    @BindView(R.id.tv_imagery)
    public TextView imageryTv;

    @BindView(R.id.tv_guided_meditation)
    public TextView guidedMeditationTv;

    @BindView(R.id.tv_pleasant_activities)
    public TextView pleasantActivitiesTv;

    public RelaxNavigationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_relax_navigation_menu, container, false);
        ButterKnife.bind(this, v);
        deepBreathingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the tapped view rather than from the fragment.
                startActivity(BreathingActivity.createIntent(v.getContext()));
            }
        });

        imageryTv.setOnClickListener(view -> startActivity(MeditationsActivity.createImageryIntent(view.getContext())));
        guidedMeditationTv.setOnClickListener(view -> startActivity(MeditationsActivity.createGuidedMeditationIntent(view.getContext())));

        pleasantActivitiesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(PleasantActivitiesFragment.class, getResources().getString(R.string.pleasant_activities));
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        App.logScreen("relax");

        // Open the pleasant activities screen once if it was requested.
        if (pendingPleasantActivities) {
            // Cleared before showing, so a later resume, such as a return from the opened screen,
            // does not open it again.
            pendingPleasantActivities = false;
            showFragment(PleasantActivitiesFragment.class, getResources().getString(R.string.pleasant_activities));
        }
    }
}
