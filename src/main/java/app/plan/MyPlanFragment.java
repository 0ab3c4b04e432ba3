/*
 * Builds a two-page pager, current week and next week, and fills the pages from the view model's
 * plan state and next-week summary. showPlan picks between the live week chart and the landing
 * page, toggles the tab bar and info menu, and on SUBSCRIPTION_NEEDED starts the billing screen.
 * onActivityResult then refreshes, or finishes the activity if billing returned anything but OK.
 * The info menu's visibility is kept in a field because the plan state can arrive before the
 * options menu exists.
 */
package app.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import app.databinding.FragmentMyPlanBinding;
import app.databinding.ViewMyPlanCurrentPlanBinding;
import app.databinding.ViewMyPlanLandingPageBinding;
import app.databinding.ViewMyPlanNextWeekBinding;
import app.lorranor.Summary;
import app.ui.lorranor.PlanSummaryView;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanView;
import com.dratatia.lorranor.architecture.presentation.myplan.info.MyPlanInfoActivity;
import com.dratatia.lorranor.architecture.presentation.questionnaire.QuestionnaireActivity;

/**
 * My plan: the landing page while there is no plan, else the current week and the next week. A
 * plan that needs a subscription opens the subscribe screen; coming back unpaid closes My plan.
 */
public class MyPlanFragment extends NavigationFragment {
    /**
     * These request codes tell the two activity results apart in onActivityResult; they only need
     * to differ from each other.
     */
    private static final int QUESTIONNAIRE_REQUEST = 12345;
    private static final int SUBSCRIPTION_REQUEST = 56789;

    public FragmentMyPlanBinding binding;
    public ViewMyPlanCurrentPlanBinding currentPage;
    public ViewMyPlanNextWeekBinding nextPage;
    public MyPlanViewModel viewModel;
    public MenuItem infoMenuItem;
    /**
     * The last requested visibility of the info item, applied when the menu is created later.
     */
    public boolean infoMenuVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyPlanBinding.inflate(inflater, container, false);
        // Both pages are inflated once, unattached, and reused by the adapter for as long as the
        // fragment's view lives.
        currentPage = ViewMyPlanCurrentPlanBinding.inflate(inflater, binding.viewPager, false);
        nextPage = ViewMyPlanNextWeekBinding.inflate(inflater, binding.viewPager, false);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 gets the current-week title and any other position gets the next-week
                // title; the tab layout shows these titles.
                return getString(position == 0 ? R.string.my_plan_section_current_week : R.string.my_plan_section_next_week);
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                // The bound root itself is the key object, which isViewFromObject compares by
                // identity. destroyItem removes it, so it can be added again when the page comes
                // back.
                View page = position == 0 ? currentPage.getRoot() : nextPage.getRoot();
                pager.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object page) {
                pager.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        setHasOptionsMenu(true);

        // The view model outlives view recreation, so loadPlan refreshes only when no plan state
        // is held yet. The observers are tied to the view's lifecycle and stop with the view.
        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(MyPlanViewModel.class);
        viewModel.getPlanState().observe(getViewLifecycleOwner(), this::showPlan);
        viewModel.getNextWeek().observe(getViewLifecycleOwner(), this::showNextWeek);
        viewModel.loadPlan();
        return binding.getRoot();
    }

    public final void showPlan(PlanState state) {
        // Clearing first keeps repeated plan states from stacking views, and hiding the loading
        // card reveals the result.
        currentPage.container.removeAllViews();
        currentPage.loadingCard.setVisibility(View.GONE);
        // CURRENT shows the week chart with the tabs and info menu; NO_PLAN and
        // SUBSCRIPTION_NEEDED both fall through to the landing page.
        if (state.getType() == PlanState.CURRENT) {
            binding.tabLayout.setVisibility(View.VISIBLE);
            setInfoMenuVisible(true);
            MyPlanView week = new MyPlanView(requireContext());
            week.setData(state.getChartData());
            week.setListener(this::showResetDialog);
            currentPage.container.addView(week);
            App.logDeviceEvent("my-plan-current-plan");
            return;
        }
        binding.tabLayout.setVisibility(View.GONE);
        // With the tabs hidden, the pager is moved back to the first page so that the landing page
        // is what shows.
        binding.viewPager.setCurrentItem(0);
        setInfoMenuVisible(false);
        ViewMyPlanLandingPageBinding landing = ViewMyPlanLandingPageBinding.inflate(getLayoutInflater(), currentPage.container, true);
        landing.letsGoButton.setOnClickListener(view -> openQuestionnaire());
        App.logDeviceEvent("my-plan-welcome");
        // The landing page is already in place beneath the billing screen; the billing result is
        // handled in onActivityResult.
        if (state.getType() == PlanState.SUBSCRIPTION_NEEDED) {
            startActivityForResult(BillingActivity.createIntent(requireContext()), SUBSCRIPTION_REQUEST);
        }
    }

    public final void showNextWeek(Summary nextWeek) {
        nextPage.loadingCard.setVisibility(View.GONE);
        nextPage.containerView.removeAllViews();
        // A new summary view replaces the old content on each emission.
        PlanSummaryView summary = new PlanSummaryView(nextPage.containerView, -1);
        summary.showPlan(nextWeek);
        nextPage.containerView.addView(summary.getView());
    }

    public final void openQuestionnaire() {
        startActivityForResult(QuestionnaireActivity.createIntent(requireContext()), QUESTIONNAIRE_REQUEST);
    }

    public final void showResetDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.my_plan_current_week_dialog_title)
                .setMessage(R.string.my_plan_current_week_dialog_message)
                .setPositiveButton(R.string.questionnaire_dialog_positive, (dialog, id) -> {
                    // The new plan state arrives through the planState observer, which calls
                    // showPlan again.
                    viewModel.startNewPlan();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.questionnaire_dialog_negative, (dialog, id) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A questionnaire closed without RESULT_OK changes nothing, and the landing page stays.
        if (requestCode == QUESTIONNAIRE_REQUEST && resultCode == Activity.RESULT_OK) {
            viewModel.refresh();
        } else if (requestCode == SUBSCRIPTION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.refresh();
            } else {
                // Leaving billing without paying closes the hosting activity, not just this
                // fragment.
                requireActivity().finish();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_plan_menu, menu);
        infoMenuItem = menu.findItem(R.id.my_plan_info);
        // Applies the visibility that a plan state may have set before the menu existed.
        setInfoMenuVisible(infoMenuVisible);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.my_plan_info) {
            startActivity(MyPlanInfoActivity.createIntent(requireContext()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setInfoMenuVisible(boolean visible) {
        infoMenuVisible = visible;
        // The item is null until onCreateOptionsMenu runs, and the flag above carries the value
        // until then.
        if (infoMenuItem != null) {
            infoMenuItem.setVisible(visible);
        }
    }
}
