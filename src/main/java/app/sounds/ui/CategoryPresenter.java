/*
 * Drives one category tile in the downloads grid. CategoryViewHolder keeps the tile's views, and
 * CategoryPresenter observes a LiveData of CategoryState and redraws the tile for each state it
 * receives. Each state decides which of the overlay, progress bar, icon, count and size views show
 * and which click action the tile has, so the look and the tap behaviour always change together.
 * Taps go to a SoundAdapter.ItemActions proxy whose target setListener sets, and the adapter calls
 * setTitle, setListener and then observe on every bind.
 */
package app.sounds.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dratatia.lorranor.R;

import app.databinding.DownloadCategoryTileBinding;

import ui.LifecycleViewHolder;

import app.util.ProxyFactory;

public class CategoryPresenter {

    public static class CategoryViewHolder extends LifecycleViewHolder {

        private View container;
        private TextView title;
        private TextView subtitle;
        private View[] stateViews;
        private TextView countText;
        private TextView sizeText;
        private ImageView icon;
        private ProgressBar progress;

        public CategoryViewHolder(DownloadCategoryTileBinding binding) {
            super(binding.getRoot());

            // container and title both end up pointing at the same title view.
            container = title = binding.title;
            countText = binding.soundsCount;
            sizeText = binding.downloadSize;
            icon = binding.downloadIcon;
            progress = binding.progressBar;

            subtitle = binding.overlayTitle;
            // The overlay, the overlay title and the premium star are always shown or hidden
            // together as one group by every show method below.
            stateViews = new View[]{
                binding.overlay, subtitle, binding.overlayPremiumStar
            };
        }
    }

    /**
     * Final and never replaced: setListener only retargets it through ProxyFactory.controlOf, so
     * the click lambdas that call this field reach whatever target is current at tap time.
     */
    private final SoundAdapter.ItemActions listener = ProxyFactory.create(SoundAdapter.ItemActions.class);
    private CategoryViewHolder holder;

    public CategoryPresenter(CategoryViewHolder viewHolder) {
        setHolder(viewHolder);

    }

    /**
     * Null values are skipped, and a code outside the four constants leaves the tile as it was.
     * Every state but DOWNLOADED also rewrites the size and count texts; for example, a
     * DOWNLOADABLE state with three sounds shows a count of 3 and a download arrow whose tap
     * requests that state's category.
     */
    private void showState(CategoryState state) {
        if(state == null) return;

        switch (state.getState()) {
            case CategoryState.DOWNLOADED:
                showDownloaded();
                break;
            case CategoryState.DOWNLOADABLE:
                showDownloadAvailable(state.getCategory());

                showSizeAndCount(state.totalSize(), state.getSounds().size());
                break;
            case CategoryState.CLEANUP:
                showIdle();

                showSizeAndCount(state.totalSize(), state.getSounds().size());
                break;
            case CategoryState.DOWNLOADING:
                showProgress();

                showSizeAndCount(state.totalSize(), state.getSounds().size());
                break;
        }

    }

    /**
     * Dividing by Math.pow(1000, 2) makes the division floating point and gives decimal megabytes,
     * so 25,400,000 bytes becomes 25.4 before the downloads_size string formats it.
     */
    private void showSizeAndCount(long total, int count) {
        Resources res = holder.itemView.getResources();

        String downloadSize =
                String.valueOf(res.getString(R.string.downloads_size,
                        total / Math.pow(1000, 2)));
        String downloadCount= String.valueOf(res.getString(R.string.downloads_count, count));

        holder.countText.setText(downloadCount);
        holder.sizeText.setText(downloadSize);
    }

    /**
     * A finished category shows only the check mark, and clearing the click listener makes taps on
     * the tile do nothing.
     */
    private void showDownloaded() {
        for(View view : holder.stateViews) {
            view.setVisibility(View.INVISIBLE);
        }

        holder.progress.setVisibility(View.INVISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        Drawable checkMark = androidx.core.content.ContextCompat.getDrawable(holder.icon.getContext(), R.drawable.ic_ico_checkmark_outline);
        holder.icon.setImageDrawable(checkMark);
        holder.countText.setVisibility(View.INVISIBLE);
        holder.sizeText.setVisibility(View.INVISIBLE);

        holder.setItemClickListener(null);
    }

    /**
     * While downloading, the progress bar takes the icon's place and the tile has no click
     * listener, so taps do nothing until another state arrives.
     */
    private void showProgress() {
        for(View view : holder.stateViews) {
            view.setVisibility(View.INVISIBLE);
        }

        holder.progress.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.INVISIBLE);
        holder.countText.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.VISIBLE);

        holder.setItemClickListener(null);
    }

    /**
     * Used for the CLEANUP state: the overlay group covers the tile, and a tap calls
     * onSubscribeClick instead of starting a download.
     */
    private void showIdle() {
        for(View view : holder.stateViews) {
            view.setVisibility(View.VISIBLE);
        }

        holder.progress.setVisibility(View.INVISIBLE);
        holder.icon.setVisibility(View.INVISIBLE);
        holder.countText.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.VISIBLE);

        holder.setItemClickListener(view -> onCancelClick(view));
    }

    /**
     * The click lambda captures the category, so a tap requests exactly the category carried by
     * the state that drew the tile.
     */
    private void showDownloadAvailable(int category) {
        for(View view : holder.stateViews) {
            view.setVisibility(View.INVISIBLE);
        }

        holder.progress.setVisibility(View.INVISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        Drawable downloadArrow = androidx.core.content.ContextCompat.getDrawable(holder.icon.getContext(), R.drawable.ic_ico_download);
        holder.icon.setImageDrawable(downloadArrow);
        holder.countText.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.VISIBLE);

        holder.setItemClickListener(view -> onDownloadClick(category, view));
    }

    private void onDownloadClick(int category, View view) {
        listener.onDownloadCategory(category);
    }

    private void onCancelClick(View view) {
        listener.onSubscribeClick();
    }

    private void setHolder(CategoryViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The same text goes on the main title and the overlay title. bindLifecycle runs here, ahead
     * of the observe call the adapter makes next.
     */
    public void setTitle(String text) {
        holder.title.setText(text);
        holder.subtitle.setText(text);
        holder.bindLifecycle();
    }

    /**
     * The holder registers showState against the owner, so each CategoryState the LiveData emits
     * redraws the tile.
     */
    public void observe(LiveData<CategoryState> liveData, LifecycleOwner owner) {
        holder.observe(owner, liveData, this::showState);
    }

    /**
     * Only the proxy's target changes; the listener field stays the same object.
     */
    public void setListener(SoundAdapter.ItemActions listeners) {
        ProxyFactory.controlOf(listener).setTarget(listeners);
    }
}
