/*
 * Shows the current-week card, switching its content between a landing page and a CurrentWeekView
 * as observed CurrentPlanState values arrive. The constructor takes callbacks from
 * ListenerRegistry.create and inflates and binds the layout. setPresenter later sets the presenter
 * as the target of that registry's delegate, and the click listeners of both child views call
 * through callbacks. Each state change removes both child views, shows the loading card, and then
 * builds the view that the status selects.
 */
package com.dratatia.lorranor.architecture.presentation.myplan.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import b.p.j_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.architecture.presentation.myplan.CurrentWeekView;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanLandingPageView;

import lib.common.app.domain.plan.week.CurrentPlanState;
import lib.common.app.domain.plan.week.WeekPlan;
import lib.common.app.util.ListenerRegistry;

public class CurrentComponent {
    public final Listener callbacks;

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.loadingCard)
    public View loadingCard;

    public View rootView;
    public MyPlanLandingPageView landingPage;
    public CurrentWeekView currentWeekView;

    public CurrentComponent(ViewGroup parent) {
        callbacks = ListenerRegistry.create(Listener.class);
        inflateView(parent);
    }

    public View getRootView() {
        return rootView;
    }

    public final void onStateChanged(CurrentPlanState state) {
        // A null state is ignored, which leaves the current child view on screen.
        if (state == null) return;
        // Both views are removed whichever one was shown, so at most one of them stays in the
        // container after each change.
        container.removeView(landingPage);
        container.removeView(currentWeekView);

        // The card stays visible only for a status other than 1, 2 or 3, because showLandingPage
        // and showCurrentWeek both hide it again.
        loadingCard.setVisibility(View.VISIBLE);

        switch (state.getStatus()) {
            case 1: {
                showLandingPage();
                break;
            }
            case 2: {
                showCurrentWeek(state.getWeekPlan());
                break;
            }
            case 3: {
                showLandingPage();
                break;
            }
        }
    }

    public final void inflateView(ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.view_my_plan_current_plan, parent, false);
        ButterKnife.bind(this, rootView);
    }

    public void observe(LiveData<CurrentPlanState> state, j_2 owner) {
        state.observe(owner, this::onStateChanged);
    }

    public void setPresenter(Listener presenter) {
        ListenerRegistry.getDelegate(callbacks).setTarget(presenter);
    }

    public interface Listener {
        void onLandingClick();

        void onWeekClick();
    }

    public final void showLandingPage() {
        loadingCard.setVisibility(View.GONE);
        landingPage = new MyPlanLandingPageView(rootView.getContext());
        container.addView(landingPage);
        landingPage.setListener(callbacks::onLandingClick);
    }

    public final void showCurrentWeek(WeekPlan weekData) {
        loadingCard.setVisibility(View.GONE);
        currentWeekView = new CurrentWeekView(rootView.getContext());
        container.addView(currentWeekView);
        currentWeekView.setListener(callbacks::onWeekClick);
        // A null week plan still shows the view, only without data set.
        if (weekData != null) {
            currentWeekView.setData(weekData);
        }
    }
}
