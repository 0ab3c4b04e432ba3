/*
 * Shows a tabbed pager of three breathing paces and times each visible stretch of the screen as a
 * session. onCreateView inflates the binding and links the tabs to the pager. onActivityCreated
 * then gets the view model, builds the adapter and logs the selected pace on each page change.
 * onResume starts the view model's session timer and onPause ends it, so each visible stretch is
 * recorded when the screen pauses.
 */
package app.breathing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import app.databinding.BreathingFragmentBinding;

import app.util.Maps;

import java.util.Arrays;
import java.util.List;

public class BreathingFragment extends NavigationFragment implements BreathingPagerAdapter.BreathingListener {

	public BreathingViewModel viewModel;
	public BreathingFragmentBinding binding;

	public BreathingPagerAdapter pagerAdapter;

	public BreathingFragment() {
	}

	public static BreathingFragment newInstance() {
		Bundle args = new Bundle();
		BreathingFragment fragment = new BreathingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onResume() {
		super.onResume();
		viewModel.startSession();
	}

	@Override public void onPause() {
		super.onPause();
		viewModel.endSession();
	}

	public final ViewPager.OnPageChangeListener createPageChangeListener() {
		return new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Each page position maps to one logged speed name, and any position above 2 throws,
			// so a page added in setupPager needs its own case here.
			@Override public void onPageSelected(int position) {
				switch (position) {
					case 0:
						App.logEvent("breath-speed-selected", Maps.singletonMap("Speed", "normal"));
						break;
					case 1:
						App.logEvent("breath-speed-selected", Maps.singletonMap("Speed", "slow"));
						break;
					case 2:
						App.logEvent("breath-speed-selected", Maps.singletonMap("Speed", "deep"));
						break;
					default:
						throw new IllegalArgumentException("Add a App.logEvent(\"breath-speed-selected\",...) for analytics for the tab at position " + position);
				}
			}

			@Override public void onPageScrollStateChanged(int state) {
			}
		};
	}

	public final void setupPager() {
		// Each page takes inhale, inhale pause, exhale and exhale pause in milliseconds, so one
		// normal cycle lasts 2000+900+2000+900 = 5800 ms, slow 9300 ms and deep 17800 ms. The list
		// order sets the tab order that the cases in onPageSelected rely on.
		List<BreathingPagerAdapter.BreathPage> pages = Arrays.asList(
			new BreathingPagerAdapter.BreathPage(getString(R.string.normal), 2000, 900, 2000, 900),
			new BreathingPagerAdapter.BreathPage(getString(R.string.slow), 3750, 900, 3750, 900),
			new BreathingPagerAdapter.BreathPage(getString(R.string.deep), 7500, 1400, 7500, 1400)
		);

		pagerAdapter = new BreathingPagerAdapter(getContext(), pages, this, viewModel, this);
		binding.viewPager.setAdapter(pagerAdapter);
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The view model must exist before setupPager runs, because setupPager hands it to the
		// adapter; the binding used there was already made in onCreateView.
		viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(BreathingViewModel.class);
		setupPager();
		ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener();
		// Adding the listener does not report the page already on screen, so it is called by hand
		// first to log the starting speed.
		pageChangeListener.onPageSelected(binding.viewPager.getCurrentItem());
		binding.viewPager.addOnPageChangeListener(pageChangeListener);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = BreathingFragmentBinding.inflate(inflater, container, false);
		App.logDeviceEvent("deep-breathing");

		binding.tabLayout.setupWithViewPager(binding.viewPager);
		return binding.getRoot();
	}
}
