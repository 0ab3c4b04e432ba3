/*
 * Feeds a RecyclerView with menu cards chosen by each MenuItem's type. getItemViewType reads the
 * type at a position, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder wraps that holder in a fresh plan, history or downloads component that fills it
 * from the shared view models. The adapter's listener is a ListenerRegistry proxy with the
 * caller's MenuListener attached, and each component is linked to it, so card taps reach the
 * caller. Settings has no component and only gets a click handler.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.mymenu.component.MenuDownloadsComponent;
import com.dratatia.lorranor.architecture.presentation.mymenu.component.MenuHistoryComponent;
import com.dratatia.lorranor.architecture.presentation.mymenu.component.MenuMyPlanComponent;

import app.core.common.util.ListenerRegistry;
import app.core.common.arch.ui.myplan.MyPlanViewModel;
import app.core.common.arch.ui.base.BaseViewHolder;
import app.core.common.arch.ui.billing.BillingViewModel;
import app.core.common.arch.ui.downloads.DownloadsArgs;

import java.util.List;

public class MyMenuAdapter extends RecyclerView.Adapter<MyMenuAdapter.ViewHolder> {

    public final LifecycleOwner lifecycleOwner;
    public final MyPlanViewModel planViewModel;
    /**
     * Despite its name, only its billing state is read here, and only for the plan card.
     */
    public final BillingViewModel historyViewModel;
    public final LayoutInflater inflater;
    /**
     * The list is stored as given and not copied. getItemCount and getItemViewType read it
     * directly, so changing it without notifying the adapter leaves the RecyclerView out of step.
     */
    public List<MenuItem> items;
    public final MenuListener listener;

    public MyMenuAdapter(Context context,
                         List<MenuItem> items,
                         LifecycleOwner lifecycleOwner,
                         MyPlanViewModel planViewModel,
                         BillingViewModel historyViewModel,
                         MenuListener listener)
    {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.lifecycleOwner = lifecycleOwner;
        this.planViewModel = planViewModel;
        this.historyViewModel = historyViewModel;
        // proxy listener that forwards its calls to the given one
        this.listener = ListenerRegistry.create(MenuListener.class);
        ListenerRegistry.of(this.listener).attach(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // It stays null for a view type outside the four MenuItem constants, and that null is
        // returned as is.
        ViewHolder holder = null;

        switch (viewType) {

            // Each type gets its own layout and holder class. The holder class created here must
            // match the cast made in onBindViewHolder for the same type.
            case MenuItem.ITEM_MY_PLAN: {
                View planView = inflater.inflate(R.layout.list_item_plan_section_bar_chart, parent, false);
                holder = new MenuMyPlanComponent.BarChartViewHolder(planView);
                break;
            }

            case MenuItem.ITEM_HISTORY: {
                View historyView = inflater.inflate(R.layout.list_item_plan_section_pie_chart, parent, false);
                holder = new MenuHistoryComponent.PieChartViewHolder(historyView);
                break;
            }

            case MenuItem.ITEM_SETTINGS: {
                View settingsView = inflater.inflate(R.layout.list_item_plan_section_settings, parent, false);
                holder = new ViewHolder(settingsView);
                break;
            }

            case MenuItem.ITEM_DOWNLOADS: {
                View downloadsView = inflater.inflate(R.layout.list_item_plan_section_downloads, parent, false);
                holder = new MenuDownloadsComponent.DownloadsViewHolder(downloadsView);
                break;
            }

        }

        return holder;
    }

    @Override
    public void y(ViewHolder holder) {
        super.y(holder);
        holder.release();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is read again from items rather than from the holder, so this assumes the
        // holder at this position was created for the same type.
        int viewType = getItemViewType(position);

        switch (viewType) {

            case MenuItem.ITEM_MY_PLAN: {
                MenuMyPlanComponent.BarChartViewHolder planHolder = (MenuMyPlanComponent.BarChartViewHolder)holder;
                // A new component wraps the holder on every bind. It gets its own listener proxy,
                // which is then attached to this adapter's listener.
                MenuMyPlanComponent planComponent = new MenuMyPlanComponent(planHolder);
                planComponent.bindHeader();
                planComponent.attachPresenter(listener);
                // The plan card observes three sources: plan and stats from planViewModel, and
                // billing state from historyViewModel.
                planComponent.observe(planViewModel.getPlan(), planViewModel.getPlanStats(), historyViewModel.getBillingState(), lifecycleOwner);
                break;
            }

            case MenuItem.ITEM_HISTORY: {
                MenuHistoryComponent.PieChartViewHolder historyHolder = (MenuHistoryComponent.PieChartViewHolder)holder;
                MenuHistoryComponent historyComponent = new MenuHistoryComponent(historyHolder);
                historyComponent.bindHeader();
                historyComponent.setListener(listener);
                historyComponent.observeData(planViewModel.getHistory(), lifecycleOwner);
                break;
            }

            case MenuItem.ITEM_SETTINGS: {
                // Settings needs no data. A tap just calls onSettingsClicked, which forwards to
                // listener.openSettings.
                holder.setOnItemClick(this::onSettingsClicked);
                break;
            }

            case MenuItem.ITEM_DOWNLOADS: {
                MenuDownloadsComponent.DownloadsViewHolder downloadsHolder = (MenuDownloadsComponent.DownloadsViewHolder)holder;
                MenuDownloadsComponent downloadsComponent = new MenuDownloadsComponent(downloadsHolder);
                downloadsComponent.bindHeader();
                downloadsComponent.setListener(listener);
                downloadsComponent.observeState(planViewModel.getDownloads(), lifecycleOwner);
                break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with downloads enabled, the fragment's list is plan, history, downloads,
        // settings, so position 2 yields ITEM_DOWNLOADS (4) and gets a downloads holder. With
        // downloads disabled, position 2 yields ITEM_SETTINGS (3).
        return items.get(position).getType();
    }

    private void onSettingsClicked(View v) {
        listener.openSettings();
    }

    /**
     * Callbacks for the menu cards. openHistory, openSettings, retryDownloads and openDownloads
     * are triggered from cards in this package, and the hosting fragment implements all six.
     */
    public interface MenuListener {

        void openPlan();

        void openHistory();

        void openSettings();

        void openPlanEditor();

        void retryDownloads();

        void openDownloads(DownloadsArgs args);

    }

    public static class MenuItem {

        /**
         * These values double as RecyclerView view types and are matched in both switch
         * statements. They need only be distinct, not ordered.
         */
        public static final int ITEM_MY_PLAN    = 2;
        public static final int ITEM_HISTORY    = 1;
        public static final int ITEM_SETTINGS   = 3;
        public static final int ITEM_DOWNLOADS  = 4;

        public final int type;

        public MenuItem(int type) {
            this.type = type;
        }

        public int getType(){
            return type;
        }
    }

    /**
     * Base holder for every card; it binds the shared header TextView. The downloads and history
     * holders extend it and bind their extra views on top.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.header)
        public TextView    header;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
