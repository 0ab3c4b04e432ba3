/*
 * Drives the downloads card on the plan screen from DownloadArgs values. Each value passed to
 * render picks one card state by its category: loading, error with a retry tap, or loaded with a
 * badge for new items. Taps go to a presenter field whose target is set later through
 * bindPresenter; showDownloads sets the title and starts in the loading state.
 */
package app.ui.myplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.databinding.ListItemPlanSectionDownloadsBinding;
import app.sounds.ui.DownloadArgs;
import app.lorranor.MediaInfo;
import app.ui.contract.MyPlanContract;
import app.util.ProxyFactory;

import com.dratatia.lorranor.R;

import java.util.HashSet;
import java.util.Set;

public class DownloadsController {
    public DownloadsViews views;
    /**
     * Fixed at construction; bindPresenter never replaces it but hands the real presenter to the
     * control object ProxyFactory returns for it, and the click listeners call this field.
     */
    public final MyPlanContract.MyPlanPresenter presenter = ProxyFactory.create(MyPlanContract.MyPlanPresenter.class);

    public DownloadsController(DownloadsViews views) {
        setViews(views);
    }

    public final void render(DownloadArgs args) {
        // A null value is treated like category 1 and shows the loading state; categories other
        // than 1, 2 and 3 leave the card unchanged.
        if (args == null || args.getCategory() == 1) {
            showLoading();
            return;
        }

        // Error state: the badge views keep whatever visibility they had before.
        if (args.getCategory() == 3) {
            views.progressBar.setVisibility(View.GONE);
            views.retryButton.setVisibility(View.VISIBLE);
            views.setOnCardClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onDownloadsRetryClicked();
                }
            });
            return;
        }

        if (args.getCategory() == 2) {
            views.progressBar.setVisibility(View.GONE);
            views.retryButton.setVisibility(View.GONE);

            // Example: sounds starting at 100, 100 and 250 give 2, so the text badge shows 2 and
            // the checkmark is hidden; no sounds give 0 and show the checkmark instead.
            int unique = countUniqueItems(args);
            boolean hasNewContent = unique > 0;

            views.badgeText.setVisibility(hasNewContent ? View.VISIBLE : View.GONE);
            views.badgeIcon.setVisibility(hasNewContent ? View.GONE : View.VISIBLE);

            views.badgeText.setText(views.itemView
                    .getResources()
                    .getString(R.string.my_plan_menu_downloads_badge_new, String.valueOf(unique)));

            views.retryButton.setVisibility(View.GONE);
            views.setOnCardClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onDownloadsClicked(args);
                }
            });
            return;
        }
    }

    public final void setViews(DownloadsViews views) {
        this.views = views;
    }

    public void showDownloads() {
        views.title.setText(R.string.my_plan_menu_downloads_title);
        showLoading();
    }

    public void observe(LiveData<DownloadArgs> liveData, LifecycleOwner owner) {
        views.observe(owner, liveData, args -> render(args));
    }

    public void bindPresenter(MyPlanContract.MyPlanPresenter presenter) {
        ProxyFactory.controlOf(this.presenter).setTarget(presenter);
    }

    /**
     * Clears the click listener so taps do nothing until a later render installs one.
     */
    public final void showLoading() {
        views.progressBar.setVisibility(View.VISIBLE);
        views.retryButton.setVisibility(View.GONE);
        views.badgeText.setText(null);
        views.badgeText.setVisibility(View.GONE);
        views.badgeIcon.setVisibility(View.GONE);
        views.clearOnCardClickListener();
    }

    // Counts the sounds with distinct start times.
    public final int countUniqueItems(DownloadArgs args) {
        // Equal start times collapse into one set entry, so the set's size is the distinct count.
        Set<Long> values = new HashSet<>(4);
        for (MediaInfo info : args.getSounds()) values.add(info.getStartMillis());
        return values.size();
    }

    public static class DownloadsViews extends MyPlanContract.CardViews {
        public View retryButton;
        public ProgressBar progressBar;
        public TextView badgeText;
        public ImageView badgeIcon;

        public DownloadsViews(ListItemPlanSectionDownloadsBinding binding) {
            super(binding.getRoot());
            this.retryButton = binding.overlay;
            this.progressBar = binding.loading;
            this.badgeText = binding.badge;
            this.badgeIcon = binding.checkmark;
        }
    }
}
