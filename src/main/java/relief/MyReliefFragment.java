/*
 * Shows the My Relief screen as a RecyclerView of cards whose order is fixed in onCreateView, and
 * serves as the presenter that the card controllers call back into. The three view models come
 * from the app's factory and are scoped to this fragment. The plan, history and downloads cards
 * subscribe to their LiveData when their holder is created, while onResume asks the view models to
 * reload. Returning from another screen therefore updates the cards through those observers. Both
 * the downloads card and its refresh depend on the same app-config flag.
 */
package relief;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentMyMenuBinding;
import app.databinding.ListItemPlanSectionDownloadsBinding;
import app.databinding.ListItemPlanSectionPieChartBinding;
import app.databinding.ListItemPlanSectionSettingsBinding;
import app.databinding.ProgressCardBinding;
import app.plan.MyPlanViewModel;
import app.sounds.ui.DownloadArgs;
import app.subscription.SubscriptionViewModel;
import app.ui.contract.MyPlanContract;
import app.ui.myplan.DownloadsController;
import app.ui.myplan.HistoryController;
import app.ui.myplan.ProgressController;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.PreferenceActivity;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.downloads.DownloadsActivity;
import com.dratatia.lorranor.architecture.presentation.history.HistoryActivity;
import com.dratatia.lorranor.architecture.presentation.history.HistoryViewModel;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanActivity;
import com.dratatia.lorranor.architecture.presentation.questionnaire.QuestionnaireActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The My Relief section: cards for my plan, usage history, downloads (when that section is on)
 * and settings. Each card opens its screen; the cards refresh when the user comes back.
 */
public class MyReliefFragment extends NavigationFragment implements MyPlanContract.MyPlanPresenter {
    /**
     * These constants also serve as RecyclerView view types: getItemViewType returns them
     * unchanged and onCreateViewHolder switches on them.
     */
    private static final int CARD_PLAN = 1;
    private static final int CARD_HISTORY = 2;
    private static final int CARD_DOWNLOADS = 3;
    private static final int CARD_SETTINGS = 4;
    /**
     * Passed both to loadPeriod in onResume and to getPeriodTotals for the history card. The two
     * must match, or the card observes totals that are never loaded.
     */
    private static final int HISTORY_WEEK = 1;

    public FragmentMyMenuBinding binding;
    public MyPlanViewModel planViewModel;
    public HistoryViewModel historyViewModel;
    public SubscriptionViewModel subscriptionViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyMenuBinding.inflate(inflater, container, false);
        // The same factory serves all three view models, and the fragment is their scope, so they
        // last as long as this fragment and not the hosting activity.
        planViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(MyPlanViewModel.class);
        historyViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(HistoryViewModel.class);
        subscriptionViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(SubscriptionViewModel.class);

        // Card order is plan, history, optional downloads, settings; with downloads off the list
        // is [1, 2, 4]. The flag is read here only for the layout, and read again on each onResume
        // for the refresh.
        List<Integer> cards = new ArrayList<>();
        cards.add(CARD_PLAN);
        cards.add(CARD_HISTORY);
        if (App.getAppConfig().isDownloadsSectionEnabled()) {
            cards.add(CARD_DOWNLOADS);
        }
        cards.add(CARD_SETTINGS);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new CardAdapter(cards));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the event is logged once per visit, and each
        // load below reaches the cards through the LiveData they observe.
        App.logDeviceEvent("my-relief");
        planViewModel.refresh();
        historyViewModel.loadPeriod(HISTORY_WEEK);
        subscriptionViewModel.observeStatusAndRefresh();
        // Downloads are refreshed only when their card exists, matching the check that built the
        // card list.
        if (App.getAppConfig().isDownloadsSectionEnabled()) {
            planViewModel.refreshDownloads();
        }
    }

    @Override
    public void onPlanClicked() {
        startActivity(MyPlanActivity.createIntent(requireContext()));
    }

    @Override
    public void onStartPlanClicked() {
        startActivity(QuestionnaireActivity.createIntent(requireContext()));
    }

    @Override
    public void onHistoryClicked() {
        startActivity(HistoryActivity.newIntent(requireContext()));
    }

    @Override
    public void onDownloadsClicked(DownloadArgs args) {
        startActivity(DownloadsActivity.createIntent(requireContext(), args));
    }

    /**
     * Called from the downloads card's retry action, and runs the same refresh that onResume does.
     */
    @Override
    public void onDownloadsRetryClicked() {
        planViewModel.refreshDownloads();
    }

    /**
     * Takes a View so that it can serve directly as the settings card's click listener through a
     * method reference.
     */
    public void openSettings(View view) {
        startActivity(new android.content.Intent(requireContext(), PreferenceActivity.class));
    }

    /** One card per entry; each card gets its controller, bound to this screen. */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
        private final List<Integer> cards;

        public CardAdapter(List<Integer> cards) {
            this.cards = cards;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the card constant gives each kind of card its own view type, so
            // RecyclerView never hands a holder of one kind to another.
            return cards.get(position);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            MyReliefFragment screen = MyReliefFragment.this;
            // Each controller observes with getViewLifecycleOwner, so its observers stop when the
            // fragment's view is destroyed, not only when the fragment itself goes.
            switch (viewType) {
                case CARD_PLAN: {
                    ProgressController controller = new ProgressController(
                            new ProgressController.ProgressViews(ProgressCardBinding.inflate(inflater, parent, false)));
                    controller.bindPresenter(screen);
                    controller.showProgress();
                    // The plan card combines plan state, the loading flag and purchase data;
                    // onResume refreshes the purchase data through observeStatusAndRefresh.
                    controller.observe(planViewModel.getPlanState(), planViewModel.getLoading(),
                            subscriptionViewModel.getPurchaseLiveData(), getViewLifecycleOwner());
                    return new CardHolder(controller.views.itemView);
                }
                case CARD_HISTORY: {
                    HistoryController controller = new HistoryController(
                            new HistoryController.HistoryViews(ListItemPlanSectionPieChartBinding.inflate(inflater, parent, false)));
                    controller.bindPresenter(screen);
                    controller.showHistory();
                    // Observes the totals for the same one-week period that onResume loads.
                    controller.observe(historyViewModel.getPeriodTotals(HISTORY_WEEK), getViewLifecycleOwner());
                    return new CardHolder(controller.views.itemView);
                }
                case CARD_DOWNLOADS: {
                    DownloadsController controller = new DownloadsController(
                            new DownloadsController.DownloadsViews(ListItemPlanSectionDownloadsBinding.inflate(inflater, parent, false)));
                    controller.bindPresenter(screen);
                    controller.showDownloads();
                    controller.observe(planViewModel.getDownloads(), getViewLifecycleOwner());
                    return new CardHolder(controller.views.itemView);
                }
                // Covers CARD_SETTINGS and any value not listed above. This card has no controller
                // and only opens the settings screen.
                default: {
                    ListItemPlanSectionSettingsBinding settings = ListItemPlanSectionSettingsBinding.inflate(inflater, parent, false);
                    settings.header.setText(R.string.my_plan_menu_settings_title);
                    settings.getRoot().setOnClickListener(screen::openSettings);
                    return new CardHolder(settings.getRoot());
                }
            }
        }

        /**
         * Left empty because the cards are filled by their controllers at creation and then kept
         * current through LiveData, so position adds nothing to bind.
         */
        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
        }

        public class CardHolder extends RecyclerView.ViewHolder {
            public CardHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
