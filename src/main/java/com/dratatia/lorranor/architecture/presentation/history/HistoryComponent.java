/*
 * Builds a history section: the constructor inflates its layout, binds the list and two header
 * strings, and puts a HistoryAdapter on a six-column grid whose spans depend on each item's view
 * type. showTopUsage adds a top section of one pie chart plus one usage item per kept category.
 * showTopLists turns the split usage entries into headed lists of duration items. Both feed the
 * same adapter, and callers place the view from getView into their own hierarchy.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;

import app.core.base.util.StatsResources;
import app.core.base.domain.usage.UsageCategory;
import app.core.base.domain.usage.UsageStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HistoryComponent {
  public View view;
  @BindView(R.id.topSoundsList) public RecyclerView topSoundsList;
  @BindString(R.string.history_top_soundscapes) public String topSoundscapesHeader;
  @BindString(R.string.history_top_meditations) public String topMeditationsHeader;
  public HistoryAdapter adapter;

  public View getView() {
    return view;
  }

  public HistoryComponent(ViewGroup container) {
    // Inflating in the constructor means getView and both show methods work as soon as the object
    // exists.
    initViews(container);
  }

  public final void initViews(ViewGroup parent) {
    view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_history_item, parent, false);
    ButterKnife.bind(this, view);

    adapter = new HistoryAdapter(view.getContext());
    final GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 6);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

      // Column spans per view type on the six-column grid.
      @Override
      public int getSpanSize(int i) {
        int itemViewType = getAdapter(HistoryComponent.this).getItemViewType(i);
        switch (itemViewType) {
          case 1:
            return layoutManager.X2();
          case 2:
            // On six columns a span of 3 puts two items per row, 2 puts three per row, and the
            // default 1 puts six per row.
            return 3;
          case 3:
            return 2;
          case 4:
            return layoutManager.X2();
          case 5:
            return 3;
          default:
            return 1;
        }
      }
    });

    topSoundsList.setLayoutManager(layoutManager);
    topSoundsList.setAdapter(adapter);
  }

  public static HistoryAdapter getAdapter(HistoryComponent historyComponent) {
    return historyComponent.adapter;
  }

  public void showTopUsage(HistoryFragment.UsageSummary usageSummary) {
    // The type-4 count check keeps repeated calls from adding a second pie chart, and a null
    // summary adds nothing.
    if (usageSummary != null && adapter.countItemsOfType(4) == 0) {

      HistoryAdapter.PieChartItem pieChartItem = new HistoryAdapter.PieChartItem(4,
          "",
          usageSummary);
      List<HistoryAdapter.UsageItem> items = new ArrayList<>(4);
      Map<UsageCategory, UsageStats> statsByCategory = filterByType(usageSummary.getStatsByCategory());
      for (Map.Entry<UsageCategory, UsageStats> entry : statsByCategory.entrySet()) {
        String label = StatsResources.labelFor(view.getResources(), entry.getKey());
        long duration = entry.getValue().getDuration();
        // The category's color resource is turned into a color value here, so each usage item
        // carries a ready color.
        int color = ContextCompat.getColor(view.getContext(), StatsResources.colorRes(entry.getKey()));

        HistoryAdapter.UsageItem item = new HistoryAdapter.UsageItem(5,
            label,
            duration,
            color);
        items.add(item);
      }

      adapter.addTopSection(pieChartItem, items);
    }
  }

  public void showTopLists(HistoryFragment.UsageSplit usageSplit) {
    if (usageSplit == null) {
      return;
    }

    List<HistoryFragment.UsageEntry> top = usageSplit.getPreviousEntries();
    List<HistoryFragment.UsageEntry> recent = usageSplit.getEntries();
    List<HistoryAdapter.Item> items = new ArrayList<>();
    // Entries from getEntries go first, under the soundscapes header as type 2 items; previous
    // entries follow under the meditations header as type 3. An empty list leaves out its header
    // too; for example, two current entries and no previous ones give three items, one header and
    // two duration items.
    if (!recent.isEmpty()) {
      items.add(new HistoryAdapter.BaseItem(1, topSoundscapesHeader));
      for (HistoryFragment.UsageEntry entry : recent) {
        items.add(new HistoryAdapter.DurationItem(2,
            entry.getLabel(),
            entry.getTimestamp()));
      }
    }

    if (!top.isEmpty()) {
      items.add(new HistoryAdapter.BaseItem(1, topMeditationsHeader));
      for (HistoryFragment.UsageEntry entry : top) {
        items.add(
            new HistoryAdapter.DurationItem(3, entry.getLabel(), entry.getTimestamp()));
      }
    }

    adapter.setListItems(items);
  }

  public final Map<UsageCategory, UsageStats> filterByType(Map<UsageCategory, UsageStats> source) {
    // A TreeMap iterates in its keys' natural order, not the order of the puts below, and that
    // order sets the order of the usage items.
    Map<UsageCategory, UsageStats> categories = new TreeMap<>();
    // Only these four categories are kept: any other key in the source is dropped, and an absent
    // one is simply skipped.
    if (source.containsKey(UsageCategory.SOUNDSCAPE)) {
      categories.put(UsageCategory.SOUNDSCAPE, source.get(UsageCategory.SOUNDSCAPE));
    }
    if (source.containsKey(UsageCategory.MEDITATION)) {
      categories.put(UsageCategory.MEDITATION, source.get(UsageCategory.MEDITATION));
    }
    if (source.containsKey(UsageCategory.BREATH)) {
      categories.put(UsageCategory.BREATH, source.get(UsageCategory.BREATH));
    }
    if (source.containsKey(UsageCategory.IMAGERY)) {
      categories.put(UsageCategory.IMAGERY, source.get(UsageCategory.IMAGERY));
    }

    return categories;
  }
}
