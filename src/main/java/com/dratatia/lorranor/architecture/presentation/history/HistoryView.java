/*
 * Builds the history list view: it inflates the layout and drives a HistoryAdapter through a
 * six-column grid. addUsage adds the pie chart header and one colored bubble per activity type,
 * and does so only once. setTopItems replaces the data rows with titled sections of top
 * soundscapes and top meditations. The span of each row is looked up from the adapter's view type.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dratatia.lorranor.R;

import app.databinding.ViewHistoryItemBinding;
import app.lorranor.ActivityType;
import app.lorranor.Timed;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HistoryView {
    public ViewHistoryItemBinding binding;

    public HistoryAdapter adapter;

    public HistoryView(ViewGroup container) {
        setup(container);
    }

    public View getView() {
        return binding.getRoot();
    }

    public final void setup(ViewGroup container) {
        binding = ViewHistoryItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        adapter = new HistoryAdapter(container.getContext());

        // Six columns divide evenly by 3 and by 2, so two half-width or three third-width items
        // fill a row exactly.
        final GridLayoutManager gridManager = new GridLayoutManager(container.getContext(), 6);
        // Titles and the pie chart span the full row, bubbles and soundscapes half, meditations a third
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 2:
                    case 5: return 3;
                    case 3: return 2;
                    case 1:
                    case 4: return gridManager.getSpanCount();
                    // Any other type takes a single column.
                    default: return 1;
                }
            }
        });

        binding.topSoundsList.setLayoutManager(gridManager);
        binding.topSoundsList.setAdapter(adapter);
    }

    public void addUsage(HistoryFragment.PeriodTotals data) {
        if (data != null) {
            // Since countType(4) returns the header size, later calls find it non-zero and leave
            // the existing header unchanged.
            if (adapter.countType(4) == 0) {
                final HistoryAdapter.PieChartItem pieChartItem = new HistoryAdapter.PieChartItem(4, "", data);
                final List<HistoryAdapter.BubbleItem> bubbleItems = new ArrayList<>(4);
                final Map<ActivityType, ? extends Timed> ordered = orderByCategory(data.getMap());
                for (Map.Entry<ActivityType, ? extends Timed> entry : ordered.entrySet()) {
                    String title = AppUtils.planName(getView().getResources(), entry.getKey());
                    // The Timed's timestamp value is used as the bubble's duration.
                    long duration = entry.getValue().getTimestamp();
                    @ColorRes int colorRes = AppUtils.planColor(entry.getKey());
                    int color = ContextCompat.getColor(getView().getContext(), colorRes);
                    bubbleItems.add(new HistoryAdapter.BubbleItem(5, title, duration, color));
                }
                adapter.addHeader(pieChartItem, bubbleItems);
            }
        }
    }

    public void setTopItems(HistoryFragment.SeriesPair pair) {
        if (pair != null) {
            // The secondary series holds meditations and the primary series holds soundscapes.
            final List<HistoryFragment.HistoryItem> meditations = pair.getSecondary();
            final List<HistoryFragment.HistoryItem> soundscapes = pair.getPrimary();

            final List<HistoryAdapter.ItemType> items = new ArrayList<>();

            // A section and its title are added only when that list is non-empty; 2 soundscapes
            // and no meditations give a title plus 2 rows, 3 items in all.
            if (!soundscapes.isEmpty()) {
                items.add(new HistoryAdapter.TitleItem(1, getView().getResources().getString(R.string.history_top_soundscapes)));
                for (HistoryFragment.HistoryItem item : soundscapes) {
                    items.add(new HistoryAdapter.DurationItem(2, item.getLabel(), item.getValue()));
                }
            }

            if (!meditations.isEmpty()) {
                items.add(new HistoryAdapter.TitleItem(1, getView().getResources().getString(R.string.history_top_meditations)));
                for (HistoryFragment.HistoryItem item : meditations) {
                    items.add(new HistoryAdapter.DurationItem(3, item.getLabel(), item.getValue()));
                }
            }

            adapter.setItems(items);
        }
    }

    /**
     * The TreeMap orders its keys by the enum's declaration order, not by the order of the puts,
     * so the checks below only limit the result to these four types; any other type is dropped.
     */
    public final Map<ActivityType, ? extends Timed> orderByCategory(Map<ActivityType, ? extends Timed> notOrdered) {
        // The raw casts in the puts are needed because a map typed with a wildcard value cannot
        // accept put calls.
        final Map<ActivityType, ? extends Timed> ordered = new TreeMap<>();
        if (notOrdered.containsKey(ActivityType.SOUNDSCAPE)) {
            ((TreeMap) ordered).put(ActivityType.SOUNDSCAPE, notOrdered.get(ActivityType.SOUNDSCAPE));
        }
        if (notOrdered.containsKey(ActivityType.MEDITATION)) {
            ((TreeMap) ordered).put(ActivityType.MEDITATION, notOrdered.get(ActivityType.MEDITATION));
        }
        if (notOrdered.containsKey(ActivityType.BREATH)) {
            ((TreeMap) ordered).put(ActivityType.BREATH, notOrdered.get(ActivityType.BREATH));
        }
        if (notOrdered.containsKey(ActivityType.IMAGERY)) {
            ((TreeMap) ordered).put(ActivityType.IMAGERY, notOrdered.get(ActivityType.IMAGERY));
        }
        return ordered;
    }
}
