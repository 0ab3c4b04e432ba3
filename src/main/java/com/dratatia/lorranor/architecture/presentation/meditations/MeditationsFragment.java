/*
 * Shows guided and imagery meditations as two tabs of a view pager, opens the matching fullscreen
 * activity when a track is picked, and reports tab views through App.trackEvent. The starting tab
 * comes from the page type argument set by newInstance. It is applied in onActivityCreated, after
 * ButterKnife has bound the pager in onCreateView and the view model exists. Between onStart and
 * onStop the fragment is registered with the host BalanceHost, and the BalanceSetting delivered to
 * onServiceConnected is handed to the view model.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.google.android.material.tabs.TabLayout;

import app.core.common.BaseFragment;
import app.core.common.BalanceHost;
import app.core.common.service.BalanceSetting;
import app.core.common.architecture.presentation.meditations.MeditationsPagerAdapter;
import app.core.common.architecture.presentation.meditations.MeditationsViewModel;

import java.util.Arrays;
import java.util.List;

public class MeditationsFragment extends BaseFragment implements MeditationsPagerAdapter.MeditationSelectionListener, ServiceConnection {
    @BindView(R.id.view_pager)
    public ViewPager mPager;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    public MeditationsPagerAdapter pagerAdapter;
    public MeditationsViewModel viewModel;
    /**
     * Elapsed-realtime milliseconds of the last accepted selection; it starts at 0.
     */
    public long lastClickTime;

    /**
     * pageType 1 opens the guided tab and 2 the imagery tab; any other value selects no tab
     * explicitly.
     */
    public static MeditationsFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        MeditationsFragment fragment = new MeditationsFragment();
        args.putInt("ARGS_PAGE_TYPE", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onImagerySelected(SoundFileMetaData track, int currentTrackId) {
        // Inside the debounce window both the video Uri lookup and the launch are skipped, so a
        // quick double tap opens one screen.
        if (isClickAllowed()) {
            Uri videoUri = ImageryMeditationFullscreenActivity.getVideoUri(getActivity(), currentTrackId);
            startActivity(ImageryMeditationFullscreenActivity.createIntent(getActivity(), track, videoUri));
        }
    }

    @Override
    public void onGuidedSelected(SoundFileMetaData track, int currentTrackId) {
        if (isClickAllowed()) {
            startActivity(GuidedMeditationFullscreenActivity.createIntent(getActivity(), track, currentTrackId));
        }
    }

    public final boolean isClickAllowed() {
        // Rejects a selection within 400 ms of the last accepted one, and a rejected selection
        // does not move lastClickTime. With lastClickTime 10000, a call at 10300 fails because
        // 10000 > 9900. A call at 10450 passes because 10000 > 10050 is false, and 10450 is
        // stored.
        if (this.lastClickTime > SystemClock.elapsedRealtime() - 400L) {
            return false;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                //stubs
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //stubs
            }

            @Override
            public void onPageSelected(int position) {
                // Switches on the tab id rather than the position; ids other than 1 and 2 track
                // nothing.
                switch (pagerAdapter.getTabIdAt(position)) {
                    case 1:
                        App.trackEvent("meditations-tab");
                        break;
                    case 2:
                        App.trackEvent("imagery-tab");
                        break;

                }
            }
        };
    }

    public final void setupAdapter() {
        // Tab ids 1 and 2 match the page types from newInstance and the ids checked in the page
        // listener.
        List<MeditationsPagerAdapter.MeditationTab> tabs = Arrays.asList(new MeditationsPagerAdapter.MeditationTab(1, getString(R.string.meditations_tab_guided)),
                new MeditationsPagerAdapter.MeditationTab(2, getString(R.string.meditations_tab_imagery)));
        pagerAdapter = new MeditationsPagerAdapter(getContext(), tabs, this, viewModel, this);
        mPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model must exist before setupAdapter, which passes it to the adapter, and
        // before onServiceConnected uses it.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(MeditationsViewModel.class);
        setupAdapter();

        int pageType = 1;
        if (getArguments() != null) {
            pageType = getArguments().getInt("ARGS_PAGE_TYPE");
        }

        switch (pageType) {
            case 1:
                mPager.setCurrentItem(0);
                break;

            case 2:
                mPager.setCurrentItem(1);
                break;
        }
        ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener();
        // The listener is added only after setCurrentItem, so it is invoked by hand once to track
        // the starting tab.
        pageChangeListener.onPageSelected(mPager.getCurrentItem());
        mPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meditations, container, false);
        // Fills mPager and tabLayout through MeditationsFragment_ViewBinding; both must be bound
        // before setupWithViewPager and before onActivityCreated uses mPager.
        ButterKnife.bind(this, view);
        tabLayout.setupWithViewPager(mPager);
        return view;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be a BalanceSetting, or this cast throws.
        BalanceSetting balanceSetting = (BalanceSetting) service;
        viewModel.setBalanceSetting(balanceSetting);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        //no implementation
    }

    @Override
    public void onStart() {
        // The host activity must implement BalanceHost or the cast below throws; the registration
        // made here is undone in onStop.
        super.onStart();
        ((BalanceHost) getActivity()).register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BalanceHost) getActivity()).unregister(this);
    }

    @Override
    public void onBalanceUpdated() {
        //no implementation
    }
}
