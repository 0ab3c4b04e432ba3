/*
 * Shows the end-of-week screen: an overall progress circle, a motivation header and text chosen by
 * grade, and a three-column grid with one progress cell per plan type. onCreateView inflates the
 * binding and sets up the adapter. onActivityCreated then gets the view model, observes its
 * summary for the view's lifetime and asks it to load. Each summary that arrives goes through
 * applySummary to showSummary, which fills the circle, the text and the grid. The two buttons
 * finish the host activity with an OK or a cancelled result.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EndOfWeekBinding;
import app.databinding.WidgetEndOfWeekAchievementElementBinding;

import app.util.AppUtils;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;

import java.util.Collections;
import java.util.List;

/**
 * Show plan summary for a given week
 */
public class WeeklySummaryFragment extends NavigationFragment {

    /**
     * Set in onCreateView and read by every display method, so none of those methods may run
     * before the view is created.
     */
    public EndOfWeekBinding binding;
    /**
     * Obtained in onActivityCreated through the app's factory and scoped to this fragment by
     * ViewModelProviders.of(this).
     */
    public WeekSummaryViewModel viewModel;

    /**
     * @param summary summary to show
     */
    public static void applySummary(WeeklySummaryFragment element, WeekSummary summary) {
        // Static bridge used by the summary observer set up in onActivityCreated. It
        // only forwards to showSummary.
        element.showSummary(summary);
    }

    /**
     * @return new instance
     */
    public static WeeklySummaryFragment newInstance() {
        // Takes no arguments, because everything shown comes from the view model.
        return new WeeklySummaryFragment();
    }

    /**
     * User confirmed
     */
    private void onConfirmClicked(View v) {
        // The result code tells the caller the user chose to go on, and finish closes the whole
        // activity rather than only this fragment.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * User dismissed
     */
    private void onDismissClicked(View v) {
        // Works like confirm but sets RESULT_CANCELED, so the caller can tell the two choices
        // apart.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    /**
     * @param report plan summary to show
     */
    public final void showSummary(WeekSummary report) {
        // A null summary leaves the screen unchanged.
        if (report == null) {
            return;
        }

        // Needs both binding and adapter, which are set in onCreateView through setupList. A
        // summary must not be shown before the view exists.
        binding.overallProgress.setCirclePercentage(report.getPercentage());
        // The grade, not the raw percentage, picks the header and the message.
        showMotivation(report.getGrade());
        // Replaces the grid contents with one cell per plan type that took part in the week.
        adapter.setItems(report.getPlans());
    }

    /**
     * Created in setupList.
     */
    public WeekAdapter adapter;

    /**
     * @param grade grade to show
     */
    public final void showMotivation(WeekSummary.Grade grade) {
        int headerId;
        int messageId;
        // Each grade has its own header and text resource, and a null grade throws here.
        switch (grade) {
            case EXCELLENT:
                headerId = R.string.end_of_week_motivation_excellent_header;
                messageId = R.string.end_of_week_motivation_excellent_text;
                break;
            case GOOD:
                headerId = R.string.end_of_week_motivation_good_header;
                messageId = R.string.end_of_week_motivation_good_text;
                break;
            case KEEP_IT_UP:
                headerId = R.string.end_of_week_motivation_keep_header;
                messageId = R.string.end_of_week_motivation_keep_text;
                break;
            case KEEP_WORKING:
                headerId = R.string.end_of_week_motivation_working_header;
                messageId = R.string.end_of_week_motivation_working_text;
                break;
            case STAY_POSITIVE:
                headerId = R.string.end_of_week_motivation_positive_header;
                messageId = R.string.end_of_week_motivation_positive_text;
                break;
            // Keeps both ids assigned and shows an empty string resource for a grade no case
            // lists.
            default:
                headerId = R.string.empty;
                messageId = R.string.empty;
        }

        // setText with an int treats the value as a string resource id, not as a number to print.
        binding.motivationHeader.setText(headerId);
        binding.motivationText.setText(messageId);
    }

    /**
     * Prepare achievement list
     */
    public final void setupList() {
        // binding must already be inflated, as onCreateView does just before calling this.
        adapter = new WeekAdapter(getContext());
        // Three columns, so the plan cells wrap into rows of three.
        binding.achievementList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.achievementList.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // App.getViewModelFactory supplies the constructor arguments the model needs.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(WeekSummaryViewModel.class);
        // With the view's lifecycle owner, updates stop when the view is destroyed, and a model
        // kept across view recreation can fill the new view.
        viewModel.getSummary().observe(getViewLifecycleOwner(), summary -> applySummary(this, summary));
        // Loads on every activity creation, even if the model already holds a summary.
        viewModel.refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EndOfWeekBinding.inflate(inflater, container, false);

        // Must follow the inflate, since setupList writes into binding.achievementList.
        setupList();

        binding.nextPlanButton.setOnClickListener(this::onConfirmClicked);
        binding.cancelButton.setOnClickListener(this::onDismissClicked);

        return binding.getRoot();
    }

    /**
     * Display list of completed tasks
     */
    public static class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ItemViewHolder> {

        public final LayoutInflater inflater;

        /**
         * Starts as an empty list so that getItemCount works before any summary arrives.
         */
        public List<WeekSummary.PlanCount> items = Collections.emptyList();

        public WeekAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * @param items plans to show
         */
        public void setItems(List<WeekSummary.PlanCount> items) {
            this.items = items;
            // Redraws every cell, because the whole list is replaced.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WidgetEndOfWeekAchievementElementBinding binding = WidgetEndOfWeekAchievementElementBinding.inflate(inflater, parent, false);
            return new ItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(ItemViewHolder item, int position) {
            WeekSummary.PlanCount planCount = items.get(position);
            // The title and the color both come from the plan type, and the count is the
            // percentage drawn in the cell's progress view.
            int nameId = AppUtils.planStringResId(planCount.getPlan());
            int color = AppUtils.planColor(planCount.getPlan());
            item.binding.title.setText(nameId);
            item.binding.progress.setColorResourceAndPercentage(color, planCount.getCount());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            /**
             * Kept so that bindItem can reach the title and progress views directly.
             */
            public final WidgetEndOfWeekAchievementElementBinding binding;

            public ItemViewHolder(@NonNull WidgetEndOfWeekAchievementElementBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
