/*
 * Renders the next-week plan as a three-column grid: a title row, then optional sections of header
 * plus tiles for recurring and for new exercises, then a header and a single tile for the number
 * of available days. setData flattens a NextWeekPlan into a list of ListItem values.
 * ExerciseAdapter maps each item's view type (1 title, 2 header, 3 tile) to a layout and a view
 * holder. The grid's span lookup asks the adapter for the same view type, so titles and headers
 * fill a whole row while tiles take one column. setupList must run before setData, because it
 * creates the adapter.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;

import lib.common.app.domain.model.UsageCategory;
import lib.common.app.domain.plan.week.NextWeekPlan;
import lib.common.app.util.ExerciseResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NextWeekView extends FrameLayout {

    /**
     * Created in setupList; it holds the rows that setData builds.
     */
    public ExerciseAdapter adapter;

    @BindView(R.id.exerciseList)
    public RecyclerView exerciseList;

    public NextWeekView(Context context) {
        super(context);
        setupList(context, null,0);
    }

    public final void setupList(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is attached to this FrameLayout, and binding has to follow the inflation so
        // that exerciseList is set before it is configured below.
        View rootView = inflate(getContext(), R.layout.widget_my_plan_next_week, this);
        ButterKnife.bind(this, rootView);
        adapter = new ExerciseAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Titles and headers take the whole row, exercises one column each
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int adapterPosition) {
                // Reads the same item types the adapter uses, so span sizes always match the rows.
                // With 3 spans, a title or header fills a row and up to three tiles share one; for
                // example, four recurring tiles take two rows, three and then one.
                switch (adapter.getItemViewType(adapterPosition)) {
                    case 1:
                    case 2:
                        return 3;
                    case 3:
                    default:
                        return 1;
                }
            }

        });
        exerciseList.setLayoutManager(gridLayoutManager);
        exerciseList.setAdapter(adapter);
    }

    public void setData(NextWeekPlan data) {
        // Each set becomes one tile per exercise, in the set's iteration order.
        List<ListItem> newWeekItems = buildItems(data.getRecurringExercises());
        List<ListItem> recycledItems = buildItems(data.getNewExercises());
        List<ListItem> itemList = new ArrayList<>();
        itemList.add(new TitleItem(getResources().getString(R.string.my_plan_next_week_heading)));
        // An empty group adds neither its header nor its tiles. With no recurring and no new
        // exercises, the list is title, available header and days tile: three rows.
        if (!newWeekItems.isEmpty()) {
            itemList.add(new HeaderItem(getResources().getString(R.string.my_plan_next_week_recurring_header)));
            itemList.addAll(newWeekItems);
        }

        if (!recycledItems.isEmpty()) {
            itemList.add(new HeaderItem(getResources().getString(R.string.my_plan_next_week_new_header)));
            itemList.addAll(recycledItems);
        }
        // The available-days section is added whatever the exercise sets contain.
        itemList.add(new HeaderItem(getResources().getString(R.string.my_plan_next_week_available_header)));
        itemList.add(createAvailableDaysItem(data.getAvailableDays()));
        // Replaces the adapter's whole list and redraws every row.
        adapter.setItems(itemList);
    }

    public final List<ListItem> buildItems(Set<UsageCategory> exercises) {
        List<ListItem> items = new ArrayList<>();
        for (UsageCategory exercise : exercises) {
            // The name, icon and colour all come from ExerciseResources for the category.
            ExerciseItem item = new ExerciseItem(
                ExerciseResources.getName(getResources(), exercise),
                ExerciseResources.getIconRes(exercise),
                ExerciseResources.getColorRes(exercise));
            items.add(item);
        }
        return items;
    }

    public final ExerciseItem createAvailableDaysItem(int days) {
        // days both picks the plural form and fills the format argument, so for example 1 and 4
        // can give different wordings with the number filled in.
        String availableDays = getResources().getQuantityString(R.plurals.my_plan_next_week_available_days, days, days);
        // Reuses the tile view type, with a fixed time icon and the default plan colour.
        return new ExerciseItem(availableDays, R.drawable.ic_ico_time_next_week, R.color.my_plan_default);
    }

    public interface ListItem {
        int getViewType();
    }

    /**
     * Extends HeaderItem to reuse its text, so view-type 3 rows also carry a label, which is shown
     * in the holder's title.
     */
    public static class ExerciseItem extends HeaderItem implements ListItem {
        public final int iconRes;
        public final int colorRes;

        public ExerciseItem(String text, int iconRes, int colorRes) {
            super(text);
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Differs from HeaderItem only by view type 1, which picks a different layout but the same
     * holder class.
     */
    public static class TitleItem extends HeaderItem {
        public TitleItem(String text) {
            super(text);
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public static class HeaderItem implements ListItem {
        public final String text;

        public HeaderItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    public static class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final LayoutInflater inflater;
        public List<ListItem> items;


        public ExerciseAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Starts empty so that the count and lookups work before setItems is called.
            items = Collections.emptyList();
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        /**
         * Types 1 and 2 share HeaderViewHolder and differ only in the layout inflated.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1: {// title
                    View itemView = inflater.inflate(R.layout.list_item_next_week_list_title, parent, false);
                    holder = new HeaderViewHolder(itemView);
                    break;
                }
                case 2: {// header
                    View itemView = inflater.inflate(R.layout.list_item_next_week_header, parent, false);
                    holder = new HeaderViewHolder(itemView);
                    break;
                }
                case 3: {//exercise
                    View itemView = inflater.inflate(R.layout.list_item_next_week, parent, false);
                    holder = new ExerciseViewHolder(itemView);
                    break;
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The casts rely on each view type matching one item class and the holder that
            // onCreateViewHolder made for that type.
            switch (getItemViewType(position)) {
                case 1: {// title
                    TitleItem item = (TitleItem) items.get(position);
                    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                    viewHolder.bindTitle(item.getText());
                    break;
                }
                case 2: {// header
                    HeaderItem item = (HeaderItem) items.get(position);
                    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                    viewHolder.bindTitle(item.getText());
                    break;
                }
                case 3: {// exercise
                    ExerciseItem item = (ExerciseItem) items.get(position);
                    ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;
                    viewHolder.bindExercise(item.getIconRes(), item.getText(), item.getColorRes());
                    break;
                }
            }
        }

        public void setItems(List<ListItem> items) {
            this.items = items;
            // A full refresh with no diffing, so every visible row binds again.
            notifyDataSetChanged();
        }

        /**
         * Reuses the title field from HeaderViewHolder for the tile's label and adds the icon.
         */
        public class ExerciseViewHolder extends HeaderViewHolder {
            @BindView(R.id.icon)
            public ImageView icon;

            public ExerciseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindExercise(int iconRes, String text, int color) {
                title.setText(text);
                icon.setImageResource(iconRes);
                b.i.j.l.a_2.n(icon.getDrawable(), b.i.i.a_2.d(icon.getContext(), color));
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            public TextView title;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindTitle(String text) {
                title.setText(text);
            }
        }

    }
}
