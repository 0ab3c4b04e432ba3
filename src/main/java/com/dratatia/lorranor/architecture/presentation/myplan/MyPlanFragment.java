/*
 * Hosts the My Plan screen: a two-page ViewPager with tabs, an info menu item, and reactions to
 * the plan state held by a MyPlanViewModel. Each new state decides whether the tabs and the info
 * item show, which page is selected, and whether the billing screen opens; an analytics screen is
 * then recorded for the visible page. Results from the questionnaire and billing screens refresh
 * the view model, and so does a PlanStartedEvent received while the fragment is resumed.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import b.b.k.b_2;
import b.p.b0;
import b.p.r;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.dratatia.lorranor.architecture.presentation.myplan.info.MyPlanInfoActivity;
import com.dratatia.lorranor.architecture.presentation.questionnaire.QuestionnaireActivity;
import com.google.android.material.tabs.TabLayout;

import app.common.core.BaseFragment;
import app.common.core.feature.ui.myplan.MyPlanPagerAdapter;
import app.common.core.feature.ui.myplan.MyPlanViewModel;
import app.common.core.feature.ui.myplan.PlanState;
import app.common.core.feature.ui.myplan.event.PlanStartedEvent;
import d.g.b.h_2;

import java.util.Arrays;
import java.util.List;

public class MyPlanFragment extends BaseFragment
		implements MyPlanPagerAdapter.PagerListener {
	/**
	 * These request codes tell the questionnaire result apart from the billing result in
	 * onActivityResult.
	 */
	private static final int card_module_request_code = 12345;
	private static final int subscription_request_code = 56789;
	@BindView(R.id.view_pager)
	public ViewPager mPager;
	@BindView(R.id.tab_layout)
	public TabLayout tabLayout;
	public MyPlanPagerAdapter adapter;
	public MenuItem infoMenuItem;
	public MyPlanViewModel viewModel;
	public boolean infoMenuVisible;

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_my_plan,
				container,
				false);
		ButterKnife.c(this,
				root);

		tabLayout = root.findViewById(R.id.tab_layout);
		// mPager must already be assigned here; its adapter is only attached later in
		// onActivityCreated.
		tabLayout.setupWithViewPager(mPager);
		// Without this call onCreateOptionsMenu is not invoked, and the info item is never found.
		setHasOptionsMenu(true);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// viewModel is created before setupPager because the pager adapter receives it.
		viewModel = b0.a(this,
				App.getViewModelFactory())
				.a(MyPlanViewModel.class);

		setupPager();
		ViewPager.OnPageChangeListener pageListener = createPageListener();
		viewModel.getPlanState()
				.h(this,
						(r<PlanState>) value ->
				{
					// A null state is handled like types 1 and 3: tabs hidden, selectPage(2)
					// called and the info item hidden.
					if (value == null || value.getType() == 3 ||
					    value.getType() == 1) {
						tabLayout.setVisibility(View.GONE);
						adapter.selectPage(2);
						setInfoMenuVisible(false);
					}
					else if (value.getType() == 4) {
						tabLayout.setVisibility(View.GONE);
						adapter.selectPage(2);
						setInfoMenuVisible(false);
						// Type 4 also starts BillingActivity for a result; a non-OK result
						// finishes the activity in onActivityResult.
						Intent subscriptionIntent = BillingActivity.createIntent(getContext());
						startActivityForResult(subscriptionIntent,
								subscription_request_code);
						getActivity().overridePendingTransition(R.anim.abc_grow_fade_in_from_bottom,
								R.anim.abc_fade_out);
					}
					else {
						tabLayout.setVisibility(View.VISIBLE);
						adapter.refreshPages();
						setInfoMenuVisible(true);
					}
					// Called by hand after every state change, so the screen for the current page
					// is tracked even when the page itself does not change.
					pageListener.s(mPager.getCurrentItem());
				});
		// The observer is registered before loadPlan, so the loaded state passes through it.
		viewModel.loadPlan();
		mPager.c(pageListener);

	}

	public final ViewPager.OnPageChangeListener createPageListener() {
		ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void l(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void s(int position) {
				// Page type 3 tracks the next-plan screen, and type 2 tracks the welcome or
				// current-plan screen depending on adapter.isWelcome(); other types track nothing.
				switch (adapter.getPageType(position)) {
					case 3:
						App.trackScreen("my-plan-next-plan");
						break;
					case 2:
						App.trackScreen(adapter.isWelcome() ? "my-plan-welcome" : "my-plan-current-plan");
						break;
				}
			}

			@Override
			public void p(int state) {
			}
		};
		return pageListener;
	}

	/**
	 * Receives a PlanStartedEvent from the app event bus. The fragment is registered only between
	 * onResume and onPause.
	 */
	@h_2
	public void newPlanStarted(PlanStartedEvent event) {
		viewModel.refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		App.getEventBus().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		App.getEventBus().unregister(this);
	}

	public final void setupPager() {
		// There are two pages: type 2 titled with the current-week string and type 3 with the
		// next-week string. These type numbers match those checked in the page listener.
		List<MyPlanPagerAdapter.PageItem> pages = Arrays.asList(new MyPlanPagerAdapter.PageItem(2,
						getString(R.string.my_plan_section_current_week)),
				new MyPlanPagerAdapter.PageItem(3,
						getString(R.string.my_plan_section_next_week)));
		adapter = new MyPlanPagerAdapter(getContext(),
				pages,
				this,
				viewModel,
				this);
		mPager.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode,
	                             int resultCode,
	                             Intent data) {
		if (requestCode == card_module_request_code) {
			if (resultCode == Activity.RESULT_OK) {
				viewModel.refresh();
			}
		}
		else if (requestCode == subscription_request_code) {
			if (resultCode == Activity.RESULT_OK) {
				viewModel.refresh();
			}
			else {
				// Leaving the billing screen without RESULT_OK closes the hosting activity.
				getActivity().finish();
			}
		}
	}

	@Override
	public void openQuestionnaire() {
		Intent intent = QuestionnaireActivity.createIntent(getContext());
		startActivityForResult(intent,
				card_module_request_code);
	}

	@Override
	public void showResetDialog() {
		// The positive button starts a new plan through the view model before dismissing; the
		// negative button only dismisses.
		new b_2.a_2(getActivity()).g(R.string.my_plan_current_week_dialog_message)
				.r(R.string.my_plan_current_week_dialog_title)
				.n(R.string.questionnaire_dialog_positive,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int id) {
								viewModel.startNewPlan();
								dialog.dismiss();
							}
						})
				.j(R.string.questionnaire_dialog_negative,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int id) {
								dialog.dismiss();
							}
						})
				.a()
				.show();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu,
	                                MenuInflater inflater) {

		inflater.inflate(R.menu.my_plan_menu,
				menu);

		infoMenuItem = menu.findItem(R.id.my_plan_info);
		// The state observer may have set infoMenuVisible before the menu existed, so the stored
		// flag is applied now.
		setInfoMenuVisible(infoMenuVisible);

		super.onCreateOptionsMenu(menu,
				inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.my_plan_info) {
			startActivity(MyPlanInfoActivity.createIntent(getActivity()));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void setInfoMenuVisible(boolean visible) {
		infoMenuVisible = visible;
		// The flag is always stored, but the item is only touched once onCreateOptionsMenu has
		// found it.
		if (infoMenuItem != null) {
			infoMenuItem.setVisible(visible);
		}
	}

}
