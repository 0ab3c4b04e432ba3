/*
 * Inflates the next-week card and, each time the observed NextWeekPlan changes, replaces its
 * content with a newly built NextWeekView. inflateView runs in the constructor, so container and
 * loadingCard are bound before observe can deliver data. Each onDataChanged removes the previous
 * view, hides the loading card, fills the new view and adds it.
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
import com.dratatia.lorranor.architecture.presentation.myplan.NextWeekView;

import lib.common.app.domain.plan.week.NextWeekPlan;

public class NextComponent {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.loadingCard)
    public View loadingCard;

    public View rootView;
    public NextWeekView weekView;

    public NextComponent(ViewGroup parent) {
        inflateView(parent);
    }

    public View getRootView() {
        return rootView;
    }

    public final void onDataChanged(NextWeekPlan nextWeekData) {
        container.removeView(weekView);

        loadingCard.setVisibility(View.GONE);
        weekView = new NextWeekView(rootView.getContext());

        weekView.setData(nextWeekData);
        container.addView(weekView);
    }


    public final void inflateView(ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the root is not added to parent here; getRootView exposes it
        // for placement.
        rootView = inflater.inflate(R.layout.view_my_plan_next_week, parent, false);
        ButterKnife.bind(this, rootView);
    }


    /**
     * Each new value LiveData delivers to the owner goes to onDataChanged.
     */
    public void observe(LiveData<NextWeekPlan> nextWeek, j_2 owner) {
        nextWeek.observe(owner, this::onDataChanged);
    }
}
