/*
 * Shows usage history as three swipeable tabs, for periods 1, 2 and 3, backed by HistoryViewModel.
 * onCreateView inflates the binding, links the tab strip to the pager and registers this fragment
 * as page listener. onActivityCreated then gets the view model, starts loading periods that have
 * no data yet, installs the adapter and logs the visible tab, so it relies on binding already
 * being set. The adapter builds one HistoryView per page and subscribes it to that period's totals
 * and series LiveData. The nested classes are the value holders passed from the view model to
 * those pages.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import app.databinding.FragmentMyUsageBinding;
import app.lorranor.ActivityType;
import app.lorranor.Timed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment displaying tabbed view with usage statistics started from 7 days and later.
 */
public class HistoryFragment extends NavigationFragment implements ViewPager.OnPageChangeListener {
    /**
     * Set in onCreateView; onActivityCreated and trackSelectedPeriod read it, so they depend on
     * onCreateView having run first.
     */
    public FragmentMyUsageBinding binding;
    public HistoryViewModel viewModel;
    public HistoryPagerAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment through the app's factory, so the instance and its loaded
        // LiveData values outlive a configuration change and loadMissingPeriods can skip periods
        // already loaded.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(HistoryViewModel.class);

        // Loads finish in the background and are posted to LiveData, so the page observers added
        // below still receive the latest value once they become active.
        viewModel.loadMissingPeriods();

        // The fragment's view is the LifecycleOwner for page observers, so they follow the
        // fragment view's lifecycle, not the page view's.
        adapter = new HistoryPagerAdapter(getActivity(), viewModel, getViewLifecycleOwner());
        binding.viewPager.setAdapter(adapter);

        // Track the initially shown tab.
        trackSelectedPeriod();
    }

    /**
     * Scroll callbacks are required by OnPageChangeListener but not needed here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageScrollStateChanged(int i) {}

    /**
     * The position argument is not used; trackSelectedPeriod reads the pager's current item
     * instead.
     */
    @Override
    public void onPageSelected(int i) {
        trackSelectedPeriod();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentMyUsageBinding.inflate(inflater, container, false);
        // With a limit of three and only three tabs, every page lies within range of the current
        // one, so all pages stay instantiated once the pager populates.
        binding.viewPager.setOffscreenPageLimit(3);

        // Tab titles come from the adapter's getPageTitle, and the tab layout refreshes when the
        // adapter is set later in onActivityCreated.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(this);

        return binding.getRoot();
    }

    /**
     * Maps the current page to its period id and logs one device event; an id outside 1 to 3 logs
     * nothing. adapter must already be set.
     */
    public final void trackSelectedPeriod() {
        int periodId = adapter.getPeriodId(binding.viewPager.getCurrentItem());

        switch (periodId) {
            case 1:
                App.logDeviceEvent("my-usage-last-7-days");
                break;

            case 2:
                App.logDeviceEvent("my-usage-last-30-days");
                break;

            case 3:
                App.logDeviceEvent("my-usage-last-90-days");
        }
    }

    /** Shared data holder. */
    public static class HistoryItem {
        /**
         * Filled by HistoryTitleResolver.toItems with the activity's timestamp, while label holds
         * the resolved title or "-".
         */
        public final long value;
        public final String label;

        public HistoryItem(long value, String label) {
            this.value = value;
            this.label = label;
        }

        public long getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }

    /** Container class holding totals of each activity usage by it's category id. */
    public static class PeriodTotals {
        /**
         * May be empty or lack a category, in which case getEntry returns null.
         */
        public final Map<ActivityType, Timed> totals;
        /**
         * Computed by HistoryTitleResolver.sumDurations, which adds up each entry's getTimestamp.
         */
        public final long total;

        /**
         * Constructs updated totals over time period.
         *
         * @param totals Totals for every category.
         * @param total Total of usages over time period.
         */
        public PeriodTotals(Map<ActivityType, Timed> totals, long total) {
            this.totals = totals;
            this.total = total;
        }

        /**
         * Based only on total, so a map with entries whose values sum to 0 also counts as empty.
         */
        public boolean isEmpty() {
            return total <= 0L;
        }

        public long getTotal() {
            return total;
        }

        public Timed getEntry(ActivityType category) {
            return totals.get(category);
        }

        public Map<ActivityType, Timed> getMap() {
            return totals;
        }
    }

    /** Pair of primary and secondary list of usage items. */
    public static class SeriesPair {
        /**
         * Built from the first and second lists that LongSessionsTask delivers, in that order.
         */
        public final List<HistoryItem> primary;
        public final List<HistoryItem> secondary;

        public SeriesPair(List<HistoryItem> primary, List<HistoryItem> secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        public List<HistoryItem> getSecondary() {
            return secondary;
        }

        public List<HistoryItem> getPrimary() {
            return primary;
        }
    }

    /**
     * Pairs a period id, which selects the LiveData in HistoryViewModel, with its tab title.
     */
    public static class PeriodTab {
        public final int id;
        public final String title;

        public PeriodTab(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public static int getId(PeriodTab item) {
            return item.id;
        }

        public static String getTitle(PeriodTab item) {
            return item.title;
        }
    }

    /**
     * Each page's key object is its own View, which isViewFromObject and destroyItem rely on.
     */
    public static class HistoryPagerAdapter extends PagerAdapter {
        public final Context context;
        public final HistoryViewModel viewModel;
        public final LifecycleOwner owner;
        /**
         * List order fixes the positions: 0 is period 1 (one week), 1 is period 2 (one month), 2
         * is period 3 (three months).
         */
        public final List<PeriodTab> tabs;

        public HistoryPagerAdapter(Context context, HistoryViewModel viewModel, LifecycleOwner lifecycleOwner) {
            this.context = context;
            this.viewModel = viewModel;
            this.owner = lifecycleOwner;
            this.tabs = new ArrayList<>();

            tabs.add(new PeriodTab(1, context.getResources().getString(R.string.history_one_week)));
            tabs.add(new PeriodTab(2, context.getResources().getString(R.string.history_one_month)));
            tabs.add(new PeriodTab(3, context.getResources().getString(R.string.history_three_months)));
        }

        /**
         * A position outside the tab list throws from List.get.
         */
        public int getPeriodId(int position) {
            return PeriodTab.getId(tabs.get(position));
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so equality identifies the
            // page.
            return view.equals(obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because every key returned by instantiateItem is a View.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PeriodTab.getTitle(tabs.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int periodId = getPeriodId(position);
            HistoryView historyView = new HistoryView(container);

            // Observers are tied to owner, the fragment's view lifecycle, and are not removed in
            // destroyItem.
            viewModel.getPeriodTotals(periodId).observe(owner, historyView::addUsage);
            viewModel.getPeriodSeries(periodId).observe(owner, historyView::setTopItems);

            // The page must be in the container before it is returned, or the pager has nothing to
            // lay out.
            container.addView(historyView.getView());
            return historyView.getView();
        }
    }
}
