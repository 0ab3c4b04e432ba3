/*
 * Drives the downloads card. bindHeader sets the title and puts the card in its loading look, and
 * observeState feeds every DownloadsArgs emission to bindState. bindState switches the card
 * between loading, error with a retry tap, and ready with either a new-items badge or a checkmark.
 * Taps go to a ListenerRegistry proxy that setListener links to the adapter's listener.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.mymenu.MyMenuAdapter;

import app.core.common.util.ListenerRegistry;
import app.core.common.arch.model.DownloadItem;
import app.core.common.arch.ui.downloads.DownloadsArgs;

import java.util.HashSet;
import java.util.Set;

public class MenuDownloadsComponent {

    public final MyMenuAdapter.MenuListener listener;
    public DownloadsViewHolder holder;

    public MenuDownloadsComponent(DownloadsViewHolder holder) {
        this.listener = ListenerRegistry.create(MyMenuAdapter.MenuListener.class);
        setHolder(holder);
    }

    public final void setHolder(DownloadsViewHolder threapyDetailsHolder){
        this.holder = threapyDetailsHolder;
    }

    public void bindHeader() {
        holder.header.setText(R.string.my_plan_menu_downloads_title);

        showLoading();
    }

    public void observeState(LiveData<DownloadsArgs> downloadsData, LifecycleOwner lifecycleOwner) {
        holder.<DownloadsArgs>observe(lifecycleOwner, downloadsData, this::bindState);
    }

    // state 1: loading, 2: ready, 3: error
    public final void bindState(DownloadsArgs downloadsData) {
        // Null counts as loading. A state outside 1 to 3 leaves the card as it was.
        if (downloadsData == null || downloadsData.getState() == 1) {
            showLoading();
        } else
        if (downloadsData.getState() == 3) {
            holder.loading.setVisibility(View.GONE);

            holder.overlay.setVisibility(View.VISIBLE);
            // In the error state, a tap calls retryDownloads instead of opening downloads.
            holder.setOnItemClick(v -> listener.retryDownloads());
        }
        else if (downloadsData.getState() == 2) {
            holder.loading.setVisibility(View.GONE);

            holder.overlay.setVisibility(View.GONE);

            // Example: items keyed A, A and B give 2, so the badge shows and the checkmark hides.
            // No items give 0, and only the checkmark shows.
            int newItemsCounter = countUniqueItems(downloadsData);
            boolean isMoreToDownload = newItemsCounter > 0;

            holder.badge.setVisibility(isMoreToDownload ? View.VISIBLE : View.GONE);
            holder.checkmark.setVisibility(isMoreToDownload ? View.GONE : View.VISIBLE);

            // The text is set even when the count is 0, but the badge is hidden in that case.
            holder.badge.setText(holder.itemView.getResources().getString(R.string.my_plan_menu_downloads_badge_new, String.valueOf(newItemsCounter)));

            holder.overlay.setVisibility(View.GONE);
            // The lambda captures this emission's args, so the downloads screen opens with the
            // data last shown on the card.
            holder.setOnItemClick(v -> listener.openDownloads(downloadsData));
        }
    }

    public final void showLoading() {
        holder.loading.setVisibility(View.VISIBLE);

        holder.overlay.setVisibility(View.GONE);

        holder.badge.setText(null);
        holder.badge.setVisibility(View.GONE);

        holder.checkmark.setVisibility(View.GONE);

        holder.clearOnItemClick();
    }

    public void setListener(MyMenuAdapter.MenuListener listener) {
        ListenerRegistry.of(this.listener).attach(listener);
    }

    public final int countUniqueItems(DownloadsArgs downloadsData) {
        // Items with the same key count once, so duplicates in the list don't raise the badge
        // number.
        Set<Object> uniques = new HashSet<>(4);

        for (DownloadItem item : downloadsData.getItems()) {
            uniques.add(item.getKey());
        }

        return uniques.size();
    }

    public static class DownloadsViewHolder extends MyMenuAdapter.ViewHolder {

        @BindView(R.id.overlay)
        public View overlay;

        @BindView(R.id.loading)
        public ProgressBar loading;

        @BindView(R.id.badge)
        public TextView badge;

        @BindView(R.id.checkmark)
        public ImageView checkmark;

        public DownloadsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
