/*
 * Screen that lists sound categories for download. In onActivityCreated it gets the downloads and
 * subscription view models, builds the grid and starts the downloads view model with the arguments
 * newInstance stored, then reloads every category whenever purchase data changes. As the adapter's
 * ItemActions, it turns tile and button taps into downloads or a billing screen, each guarded by
 * an activity check and a 400 ms debounce, and logs an analytics event per download. A successful
 * billing result asks the subscription model to refresh.
 */
package app.sounds.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.dratatia.lorranor.model.SoundCategory;

import app.onboarding.DownloadManagerUtils;

import app.lorranor.Progress;

import app.databinding.DownloadsBinding;

import app.subscription.SubscriptionViewModel;

import app.util.Maps;

import java.util.ArrayList;
import java.util.List;

public class SoundsFragment extends NavigationFragment implements SoundAdapter.ItemActions {

    /**
     * Ties the request made in onSubscribeClick to the result checked in onActivityResult.
     */
    private static final int BILLING_REQUEST_CODE = 56789;

    private DownloadsBinding binding;
    private DownloadsViewModel viewModel;
    private SoundAdapter adapter;
    private SubscriptionViewModel billingModel;
    /**
     * Elapsed-realtime timestamp of the last accepted click; it is 0 until the first one.
     */
    private long lastClickTime; //prevent double clicks...

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        viewModel = ViewModelProviders.of(this,
                App.getViewModelFactory()).get(DownloadsViewModel.class);

        billingModel = ViewModelProviders.of(this,
                App.getViewModelFactory()).get(SubscriptionViewModel.class);

        // setupList uses binding, which is already set because onCreateView runs before
        // onActivityCreated.
        setupList();

        // newInstance is what sets these arguments; a null DownloadArgs skips start.
        DownloadArgs args = (DownloadArgs) getArguments().getSerializable(ARGS_DOWNLOADS);

        if(args != null) {
            viewModel.start(args);
        }

        billingModel.observeStatus();
        // Any change in purchase data reloads every category, so the tiles reflect the current
        // subscription.
        billingModel.getPurchaseLiveData().observe(this, this::onDownloadsChanged);
    }

    private static final String ARGS_DOWNLOADS = "ARGS_DOWNLOADS";

    private void onDownloadsChanged(Progress progress) {
        //just reload
        viewModel.reload();
    }

    public static SoundsFragment newInstance(DownloadArgs args) {
        Bundle bundle = new Bundle();

        bundle.putSerializable(ARGS_DOWNLOADS, args);

        SoundsFragment fragment = new SoundsFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Accepts a click only if 400 ms have passed since the last accepted one, and rejected clicks
     * don't move the window. With an accepted click at 10,000 ms, one at 10,300 fails (10,000 >
     * 9,900) and one at 10,450 passes.
     */
    private boolean passesClickDebounce() {

        if(lastClickTime > SystemClock.elapsedRealtime() - 400) {
            return false;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Turns a category number into its library title through the view model's id lookup.
     */
    private SoundAdapter.CategoryItem createCategory(int category) {
        long catId = viewModel.categoryIdFor(category);
        SoundCategory soundCategory = App.getSoundLibrary().getSoundCategory(catId);
        return new SoundAdapter.CategoryItem(soundCategory.title, category);
    }

    /**
     * Adds categories 1, 2 and 4, then the download-all button and the header, and lays them out
     * on two columns.
     */
    private void setupList() {
        List<SoundAdapter.ListItem> items = new ArrayList<>();

        items.add(createCategory(1));
        items.add(createCategory(2));
        items.add(createCategory(4));
        items.add(new SoundAdapter.ListItem(SoundAdapter.TYPE_DOWNLOAD_ALL));
        items.add(new SoundAdapter.ListItem(SoundAdapter.TYPE_HEADER));
        
        adapter = new SoundAdapter(getContext(), items, this, this,
            viewModel);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, positions 0 and 1 share the first row. Position 2 takes one column,
                // and because the button at position 3 needs two columns it starts a new row.
                int type = adapter.getItemViewType(position);

                // the download-all button and the header span the full row
                if(type != SoundAdapter.TYPE_DOWNLOAD_ALL && type != SoundAdapter.TYPE_HEADER) {
                    return 1;
                }

                return 2;
            }
        });

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the billing screen for a result handled in onActivityResult, and the transition is set
     * after startActivityForResult.
     */
    @Override
    public void onSubscribeClick() {
        if(getActivity() != null && passesClickDebounce()) {
            Intent intent = BillingActivity.createIntent(getActivity());
            startActivityForResult(intent, BILLING_REQUEST_CODE);

            getActivity().overridePendingTransition(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_fade_out);
        }

    }

    @Override
    public void onDownloadCategory(int category) {
        // The debounce runs before the download manager check, so a tap that this check stops
        // still uses up the 400 ms window. The application context is passed because the download
        // callback holds it until the background filter finishes.
        if(getActivity() != null && passesClickDebounce() && DownloadManagerUtils.checkAndPromptDownloadManager(getContext())) {
            viewModel.downloadCategory(getActivity().getApplicationContext(), category);
            trackCategoryDownload(category);
        }
    }

    private void trackDownloadAll() {
        App.logEvent("package-downloaded", Maps.singletonMap("Name", "All"));
    }

    /**
     * A number with no matching case keeps the initial name.
     */
    private void trackCategoryDownload(int category) {
        String catName = "";

        switch(category) {
            case 4:
                catName = "Meditations";
                break;
            case 2:
                catName = "Music";
                break;
            case 3:
                catName = "Therapeutic";
                break;
            case 1:
                catName = "Environment";
                break;
        }

        App.logEvent("package-downloaded", Maps.singletonMap("Name", catName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the billing screen refreshes the subscription status; other results
        // are ignored.
        if (requestCode == BILLING_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                billingModel.observeStatusAndRefresh();
            }
        }
    }

    @Override
    public void onDownloadAll() {
        // Uses the same guards as a single-category download.
        if(getActivity() != null && passesClickDebounce() && DownloadManagerUtils.checkAndPromptDownloadManager(getContext())) {
            viewModel.downloadAll(getActivity().getApplicationContext());
            trackDownloadAll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is kept in a field for setupList to use.
        binding = DownloadsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}
