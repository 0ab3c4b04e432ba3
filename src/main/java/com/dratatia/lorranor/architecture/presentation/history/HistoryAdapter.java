/*
 * Feeds a RecyclerView from two lists. Header items (one pie chart plus usage bubbles) always come
 * before data items (section titles and top entries), and getItem maps a position across both
 * lists. Each item's type number picks the view holder in onCreateViewHolder and the cast and
 * binding in onBindViewHolder, so an item's type must match its class. addHeader appends to the
 * header list. setItems replaces the whole data list and sends removal and insertion notices
 * offset by the header size.
 */
package com.dratatia.lorranor.architecture.presentation.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.architecture.presentation.widget.UsageStatsBubbleLayout;

import app.databinding.HistoryTopHeaderBinding;
import app.databinding.HistoryTopItemBinding;
import app.databinding.HistoryTopPieChartBinding;

import java.util.ArrayList;
import java.util.List;

// View types: 1 section title, 2 top soundscape, 3 top meditation, 4 usage pie chart, 5 usage bubble.
public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * The returned number is used directly as the RecyclerView view type and must be one of 1 to
     * 5.
     */
    public interface ItemType  {
        int getType();
    }

    public static class TitleItem implements ItemType {
        public final int type;
        public final String title;
        public TitleItem(int type, String title) {
            this.type = type;
            this.title = title;
        }

        @Override
        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * PieChartItem, DurationItem and BubbleItem all extend TitleItem, and BubbleItem extends
     * DurationItem, so the casts in onBindViewHolder hold for every type they serve.
     */
    public static class PieChartItem extends TitleItem {
        public final HistoryFragment.PeriodTotals pieData;
        public PieChartItem(int type, String title, HistoryFragment.PeriodTotals pieData) {
            super(type, title);
            this.pieData = pieData;
        }

        public HistoryFragment.PeriodTotals getPieData() {
            return pieData;
        }
    }

    public static class DurationItem extends TitleItem {
        public final long duration;
        public DurationItem(int type, String title, long duration) {
            super(type, title);
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }

    public static class BubbleItem extends DurationItem {
        public final int color;

        public BubbleItem(int type, String title, long duration, int color) {
            super(type, title, duration);
            this.color = color;
        }


        public int getColor() {
            return color;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderHolder(HistoryTopHeaderBinding binding) {
            super(binding.getRoot());
            title = binding.title;
        }

        public void setTitle(String text) {
            title.setText(text);
        }
    }

    public static class PieChartHolder extends RecyclerView.ViewHolder {
        public HistoryPieChart pieChart;

        public PieChartHolder(HistoryTopPieChartBinding binding) {
            super(binding.getRoot());
            pieChart = binding.pieChart;
        }

        public void bind(HistoryFragment.PeriodTotals pieChartData) {
            // Empty totals show the placeholder ring; otherwise the chart animates for 1000 ms and
            // receives the real slices.
            if (pieChartData.isEmpty()) {
                pieChart.showPlaceholder();
            }
            else {
                pieChart.animateY(1000, Easing.EaseOutCubic);
                pieChart.setData(pieChartData);
            }
            // Both branches end up setting chart data, so getData() is not null here; turning the
            // legend off also hides the custom legend that showPlaceholder sets.
            pieChart.getLegend().setEnabled(false);
            pieChart.getData().setDrawValues(false);
        }
    }

    public static class BubbleHolder extends RecyclerView.ViewHolder {
        public UsageStatsBubbleLayout bubble;

        public BubbleHolder(HistoryTopItemBinding binding) {
            super(binding.getRoot());
            bubble = binding.usageStatBubble;
        }

        public void setColor(int color) {
            bubble.setBubbleColor(color);
        }

        public void bind(String title, long duration) {
            bubble.setTimeAndText(duration, title);
        }
    }

    public final List dataItems;
    public final List headerItems;
    public final LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        dataItems = new ArrayList();
        // The capacity of 2 is only a starting size; the list grows as addHeader adds the pie item
        // and its bubbles.
        headerItems = new ArrayList(2);
    }

    public void addHeader(PieChartItem pieChartItem, List<BubbleItem> bubbleItems) {
        headerItems.add(pieChartItem);
        headerItems.addAll(bubbleItems);
        // The notified range covers exactly the items just added; for example, 3 bubbles added to
        // an empty header give size 4, start 4 - 3 - 1 = 0 and count 4.
        notifyItemRangeInserted(headerItems.size() - bubbleItems.size() - 1, bubbleItems.size() + 1);
    }

    public final ItemType getItem(int position) {
        // Positions below the header size index the header list, and the rest are shifted; with 5
        // header items, position 7 reads dataItems.get(2).
        return position < headerItems.size() ? 
                (ItemType) headerItems.get(position) : 
                (ItemType) dataItems.get(position - headerItems.size());
    }

    public int countType(int type) {
        // Type 4 returns the size of the whole header, bubbles included, so it is zero only until
        // addHeader has run once.
        if (type == 4) {
            return headerItems.size();
        }
        int count = 0;
        // Only data items are scanned, so bubble items (type 5) in the header are never counted
        // here.
        for (ItemType item : (List<ItemType>) dataItems) {
            if (item.getType() == type) {
                count++;
            }
        }
        return count;
    }

    public void setItems(List<ItemType> items) {
        // The old range is reported as removed before the list is cleared, and the new range as
        // inserted after it is filled, both starting after the header; with 5 header items, 3 old
        // and 4 new rows, positions 5 to 7 are removed and 5 to 8 inserted.
        final int startCount = headerItems.size();
        notifyItemRangeRemoved(startCount, dataItems.size());
        dataItems.clear();
        dataItems.addAll(items);
        notifyItemRangeInserted(startCount, items.size());
    }

    @Override
    public int getItemCount() {
        return dataItems.size() + headerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside 1 to 5 leaves this null, which RecyclerView does not accept.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1: {
                viewHolder = new HeaderHolder(HistoryTopHeaderBinding.inflate(inflater, parent, false));
                break;
            }
            case 2:
            // Top entries and usage bubbles share the same bubble layout; only type 5 also sets a
            // color when bound.
            case 3: {
                viewHolder = new BubbleHolder(HistoryTopItemBinding.inflate(inflater, parent, false));
                break;
            }
            case 4: {
                viewHolder = new PieChartHolder(HistoryTopPieChartBinding.inflate(inflater, parent, false));
                break;
            }
            case 5: {
                viewHolder = new BubbleHolder(HistoryTopItemBinding.inflate(inflater, parent, false));
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType)
        {
            case 5: {
                BubbleItem bubbleItem = (BubbleItem) getItem(position);
                BubbleHolder bubbleHolder = (BubbleHolder) holder;
                bubbleHolder.bind(bubbleItem.getTitle(), bubbleItem.getDuration());
                bubbleHolder.setColor(bubbleItem.getColor());
            } break;
            case 4: {
                PieChartItem item1 = (PieChartItem) getItem(position);
                PieChartHolder holder1 = (PieChartHolder) holder;
                holder1.bind(item1.getPieData());
            } break;
            case 3:
            case 2: {
                // Types 2 and 3 carry a DurationItem, so only title and duration are bound and the
                // bubble keeps its layout color.
                DurationItem item2 = (DurationItem) getItem(position);
                BubbleHolder holder2 = (BubbleHolder) holder;
                holder2.bind(item2.getTitle(), item2.getDuration());
            } break;
            case 1: {
                TitleItem item3 = (TitleItem) getItem(position);
                HeaderHolder holder3 = (HeaderHolder) holder;
                holder3.setTitle(item3.getTitle());
            } break;
        }
    }
}
