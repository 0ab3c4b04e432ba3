/*
 * Hosts the menu list and acts as its MenuListener. onCreate sets up the billing lifecycle,
 * onCreateView binds the RecyclerView, and onActivityCreated fetches both view models, builds the
 * adapter, starts loading and observes billing history. That order matters: setupAdapter needs
 * mRecyclerView and both view models, and the history observer needs billingLifecycle from
 * onCreate. Card callbacks open other screens, and the plan and downloads screens are started for
 * a result so that returning refreshes the matching data.
 */
package com.dratatia.lorranor.architecture.presentation.mymenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.PreferenceActivity;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.data.billing.BillingClientLifecycle;
import com.dratatia.lorranor.architecture.presentation.downloads.DownloadsActivity;
import com.dratatia.lorranor.architecture.presentation.history.HistoryActivity;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanActivity;

import app.core.common.BaseFragment;
import app.core.common.arch.model.PlanHistoryData;
import app.core.common.arch.ui.myplan.MyPlanViewModel;
import app.core.common.arch.ui.billing.BillingViewModel;
import app.core.common.arch.ui.downloads.DownloadsArgs;

import java.util.ArrayList;
import java.util.List;

public class MyMenuFragment extends BaseFragment implements MyMenuAdapter.MenuListener {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public MyPlanViewModel planViewModel;
    public BillingViewModel historyViewModel;
    public MyMenuAdapter adapter;
    public BillingClientLifecycle billingLifecycle;

    private void renderHistory(PlanHistoryData historyData) {
        // Non-null history is also saved. Null still reaches setHistory, so setHistory is called
        // with null too.
        if (historyData != null) {
            historyViewModel.saveHistory(historyData);
        }

        historyViewModel.setHistory(historyData);
    }

    @Override
    public void openHistory() {
        startActivity(HistoryActivity.createIntent(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both view models come from the fragment-scoped provider with the app's factory, so the
        // same instances survive configuration changes of this fragment.
        planViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(MyPlanViewModel.class);
        historyViewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(BillingViewModel.class);


        setupAdapter();

        planViewModel.load();
        historyViewModel.load();

        // Observed with the fragment as owner; each emission goes through renderHistory.
        this.billingLifecycle.getHistoryData().observe(this, this::renderHistory);
    }

    public final void setupAdapter() {
        MyMenuAdapter.MenuItem planItem = new MyMenuAdapter.MenuItem(MyMenuAdapter.MenuItem.ITEM_MY_PLAN);
        MyMenuAdapter.MenuItem historyItem  = new MyMenuAdapter.MenuItem(MyMenuAdapter.MenuItem.ITEM_HISTORY);
        MyMenuAdapter.MenuItem downloadsItem = new MyMenuAdapter.MenuItem(MyMenuAdapter.MenuItem.ITEM_DOWNLOADS);
        MyMenuAdapter.MenuItem settingsItem = new MyMenuAdapter.MenuItem(MyMenuAdapter.MenuItem.ITEM_SETTINGS);

        // A capacity of 4 covers the largest list. Downloads is the only optional card, so the
        // list holds three or four items in a fixed order.
        List<MyMenuAdapter.MenuItem> items = new ArrayList<>(4);
        items.add(planItem);
        items.add(historyItem);
        if(App.getConfig().isDownloadsEnabled()) {
            items.add(downloadsItem);
        }
        items.add(settingsItem);

        // The fragment is passed both as the lifecycle owner and as the listener that the
        // adapter's proxy forwards to.
        adapter = new MyMenuAdapter(getContext(), items, this, planViewModel, historyViewModel, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void openPlan() {
        // Request code 2222 is shared with openPlanEditor and checked in onActivityResult.
        startActivityForResult(MyPlanActivity.createIntent(getContext()), 2222);
    }

    @Override
    public void retryDownloads() {
        planViewModel.refreshDownloads();
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(getActivity(), PreferenceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked. The plan or downloads data is refreshed whatever the
        // result code, even when the user backs out of the screen.
        if (requestCode == 2222) {
            planViewModel.refreshPlan();
        } else if (requestCode == 4444) {
            planViewModel.refreshDownloads();
        }
    }

    //region > Lifecycle Callbacks
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onActivityCreated reads its history data, and then passed to the
        // fragment's lifecycle.
        this.billingLifecycle = BillingClientLifecycle.getInstance(getActivity().getApplication(), App.getBillingConfig());
        getLifecycle().a(this.billingLifecycle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_menu, container, false);
        ButterKnife.bind(this, view);

        // A vertical linear layout; the adapter is set later, in onActivityCreated.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reported on every resume, not only the first time the screen is shown.
        App.trackScreen("my-menu");
    }

    //endregion

    @Override
    public void openDownloads(DownloadsArgs downloadsData) {
        // Code 4444 pairs with the downloads branch of onActivityResult, which refreshes downloads
        // on return.
        startActivityForResult(DownloadsActivity.createIntent(getContext(), downloadsData), 4444);
    }

    @Override
    public void openPlanEditor() {
        startActivityForResult(MyPlanActivity.createIntent(getContext()), 2222);
    }

}
