/*
 * Shows guided meditations and imagery as two tabs of a ViewPager and opens a fullscreen player
 * when an item is tapped. onCreateView inflates the binding and links the tabs to the pager.
 * onActivityCreated then obtains the view model, builds the adapter, selects the starting page and
 * starts logging tab selections. Between onStart and onStop the fragment is bound to the playback
 * service, and each connection asks the view model to load both lists with that player. Taps from
 * either page come back through MeditationActions and must pass a shared 400 ms click filter
 * before an activity starts.
 */
package app.meditations;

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

import app.databinding.FragmentMeditationsBinding;
import app.onboarding.ServiceBoundActivity;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.meditations.GuidedMeditationFullscreenActivity;
import com.dratatia.lorranor.architecture.presentation.meditations.ImageryMeditationFullscreenActivity;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;

import java.util.Arrays;
import java.util.List;

public class MeditationsTabsFragment extends NavigationFragment implements MeditationsPagerAdapter.MeditationActions,
                                                                           ServiceConnection {

	/**
	 * These are page types, not pager positions. onActivityCreated maps them to positions 0 and 1,
	 * following the tab order in setupTabs.
	 */
	static public final int PAGE_GUIDED = 1;

	static public final int PAGE_IMAGERY = 2;

	private static final String ARGS_PAGE_TYPE = "ARGS_PAGE_TYPE";

	public FragmentMeditationsBinding binding;

	public MeditationsViewModel viewModel;

	public MeditationsPagerAdapter pagerAdapter;

	public long lastClickTime;

	/**
	 * Stores the requested starting page type, which onActivityCreated reads back; values other
	 * than PAGE_GUIDED and PAGE_IMAGERY leave the pager on its first page.
	 */
	public static MeditationsTabsFragment newInstance(int pageTypeArg) {
		Bundle bundle = new Bundle();
		MeditationsTabsFragment fragment = new MeditationsTabsFragment();
		bundle.putInt(ARGS_PAGE_TYPE, pageTypeArg);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onStart() {
		// The host activity must be a ServiceBoundActivity. Because binding happens here and
		// unbinding in onStop, each start can bring a new connection and with it a new load.
		super.onStart();
		((ServiceBoundActivity) getActivity()).bindService2(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		((ServiceBoundActivity) getActivity()).unbindService2(this);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast assumes the bound service hands back a app.audio.PlaybackController. The lists load only once
		// the player is connected.
		app.audio.PlaybackController player = (app.audio.PlaybackController) service;
		viewModel.load(player);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onCancel() {}

	@Override
	public void onImageryClicked(SoundFileMetaData metaData, int imageResId) {
		if (canNavigate()) {
			Uri imageUri = ImageryMeditationFullscreenActivity.getResourceUri(getActivity(), imageResId);
			startActivity(ImageryMeditationFullscreenActivity.newIntent(getActivity(), metaData, imageUri));
		}
	}

	// Ignores clicks that follow the previous one within 400 ms
	public final boolean canNavigate() {
		// Example: the last accepted click was at 10 000 ms. A tap at 10 300 ms is rejected since
		// 10 000 > 9 900, while a tap at 10 500 ms passes and becomes the new reference.
		if (lastClickTime > SystemClock.elapsedRealtime() - 400) {
			return false;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		return true;
	}

	@Override
	public void onGuidedClicked(SoundFileMetaData metaData, int imageResId) {
		if (canNavigate()) {
			startActivity(GuidedMeditationFullscreenActivity.newIntent(
					getActivity(), metaData, imageResId));
		}
	}

	public final ViewPager.OnPageChangeListener createPageChangeListener() {
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// ignore
			}

			@Override
			public void onPageSelected(int position) {
				// Maps the selected position back to its page type through the adapter, so the
				// logged event follows the tab's content rather than its index.
				final int pageType = pagerAdapterOf(MeditationsTabsFragment.this).getPageType(position);
				switch (pageType) {
					case PAGE_GUIDED:
						App.logDeviceEvent("meditations-tab");
						break;
					case PAGE_IMAGERY:
						App.logDeviceEvent("imagery-tab");
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// ignore
			}
		};
	}

	public static MeditationsPagerAdapter pagerAdapterOf(MeditationsTabsFragment that) {
		return that.pagerAdapter;
	}

	public final void setupTabs() {
		List<MeditationsPagerAdapter.TabInfo> tabs = Arrays.asList(new MeditationsPagerAdapter.TabInfo(PAGE_GUIDED, getString(R.string.meditations_tab_guided)),
		                            new MeditationsPagerAdapter.TabInfo(PAGE_IMAGERY, getString(R.string.meditations_tab_imagery)));
		// The fragment serves both as lifecycle owner for the page observers and as the target of
		// item actions.
		pagerAdapter = new MeditationsPagerAdapter(getContext(), tabs, this, viewModel,
		                                           this);
		binding.viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// viewModel must exist before setupTabs, which hands it to the adapter, and before
		// onStart, whose service connection calls viewModel.load.
		viewModel = ViewModelProviders.of(this, App.getViewModelFactory())
		              .get(MeditationsViewModel.class);
		setupTabs();
		// Falls back to the guided page when getArguments() returns null.
		int pageType = getArguments() != null ?
		               getArguments().getInt(ARGS_PAGE_TYPE) :
		               PAGE_GUIDED;
		// A bundle without the key yields 0, which matches neither case, so the pager stays on
		// position 0.
		switch (pageType) {
			case PAGE_GUIDED:
				binding.viewPager.setCurrentItem(0);
				break;
			case PAGE_IMAGERY:
				binding.viewPager.setCurrentItem(1);
				break;
		}
		ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener();
		// The listener is attached only after setCurrentItem, so this direct call logs the tab
		// that is shown at first, once.
		pageChangeListener.onPageSelected(binding.viewPager.getCurrentItem());
		binding.viewPager.addOnPageChangeListener(pageChangeListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentMeditationsBinding.inflate(inflater, container, false);
		// The tab buttons take their labels from the adapter's getPageTitle once setupTabs sets
		// the adapter in onActivityCreated.
		binding.tabLayout.setupWithViewPager(binding.viewPager);
		return binding.getRoot();
	}
}
