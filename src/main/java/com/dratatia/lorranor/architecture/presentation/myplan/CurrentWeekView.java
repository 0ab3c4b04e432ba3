/*
 * Shows the current week of a plan: a progress chart, the days left, three usage circles and two
 * achievement lists, all filled from one PlanSummary in setData. The layout is inflated into the
 * view itself at construction. Presses on the plan button go through a PlanClickListener proxy
 * whose delegate is set by setListener. Each section is drawn only when its part of the summary
 * reports itself available; otherwise it shows an unavailable state.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.widget.MyPlanAchievementElement;
import com.dratatia.lorranor.widget.MyPlanUsageElement;

import app.common.core.util.ListenerRegistry;
import app.common.core.feature.ui.myplan.PlanSummary;

public class CurrentWeekView extends FrameLayout {

	@BindView(R.id.planButton)
	public Button planButton;

	@BindView(R.id.daysRemaining)
	public TextView daysRemainingTextView;

	@BindView(R.id.soundScapeProgress)
	public MyPlanUsageElement soundScapeProgress;

	@BindView(R.id.imageryProgress)
	public MyPlanUsageElement imageryProgress;

	@BindView(R.id.breathProgress)
	public MyPlanUsageElement breathProgress;

	@BindView(R.id.learnAchievements)
	public MyPlanAchievementElement learnAchievements;

	@BindView(R.id.meditationAchievements)
	public MyPlanAchievementElement meditationAchievements;

	@BindView(R.id.progressChart)
	public MyPlanProgressChart progressChart;

	public final PlanClickListener listenerProxy = ListenerRegistry.createProxy(PlanClickListener.class);

	public CurrentWeekView(Context context) {
		super(context);
		// Only the Context constructor exists; initView gets null attributes and style 0 and does
		// not read them.
		initView(context,
				null,
				0);
	}

	public final void initView(Context context,
	                           AttributeSet attrs,
	                           int defStyleAttr) {
		ButterKnife.c(this,
				inflate(getContext(),
						R.layout.view_my_plan_current_week,
						this));
		// planButton is read right after the ButterKnife.c call, so that call has to have filled
		// it by then.
		planButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listenerProxy.onPlanClick();
			}
		});
	}

	public void setData(PlanSummary plan) {
		// plan is dereferenced throughout, so a null summary throws a NullPointerException.
		progressChart.f(1000,
				Easing.EasingOption.EaseOutCubic);
		progressChart.setData(plan);
		// The count is turned into text first, since TextView.setText with an int would look it up
		// as a string resource id.
		daysRemainingTextView.setText(String.valueOf(plan.getDaysRemaining()));
		bindUsage(soundScapeProgress,
				plan.getSoundScape());
		bindUsage(breathProgress,
				plan.getBreath());
		bindUsage(imageryProgress,
				plan.getImagery());
		bindAchievements(learnAchievements,
				plan.getLearn());
		bindAchievements(meditationAchievements,
				plan.getMeditation());
	}

	public final <T extends PlanSummary.AchievementItem> void bindAchievements(MyPlanAchievementElement element,
	                                                                           PlanSummary.AchievementSection<T> learn) {
		if (learn.isAvailable()) {
			element.showContent();
			// Items are cleared before the loop, so each bind rebuilds the list from this section
			// alone.
			element.clearItems();
			for (T item : learn.getItems()) {
				String key = labelFor(item);
				element.addItem(key,
						item.isChecked());
			}
			element.setCirclePercentage(learn.getPercentage());
		}
		else {
			element.showUnavailable();
		}
	}

	/**
	 * String items resolve their resource id, and sound items resolve the title of the matching
	 * SoundFile from the app's sound manager. An unknown sound id, or any other item type, falls
	 * back to the R.string.empty resource.
	 */
	public final String labelFor(PlanSummary.AchievementItem item) {
		if (item instanceof PlanSummary.StringItem) {
			PlanSummary.StringItem stringItem = (PlanSummary.StringItem) item;
			int stringResId = stringItem.getStringResId();
			return getContext().getString(stringResId);
		}
		else if (item instanceof PlanSummary.SoundItem) {
			PlanSummary.SoundItem soundItem = (PlanSummary.SoundItem) item;
			long soundId = soundItem.getSoundId();
			SoundFile soundFile = App.getSoundManager()
					.getSoundFile(soundId);
			return soundFile != null ? soundFile.title : getContext().getString(R.string.empty);
		}
		else {
			return getContext().getString(R.string.empty);
		}
	}

	public final void bindUsage(MyPlanUsageElement element,
	                            PlanSummary.UsageSection soundScape) {
		// The parameter named soundScape is used for the soundscape, breath and imagery sections
		// alike.
		if (soundScape.isAvailable()) {
			element.showContent();
			element.setUsage(soundScape.getUsed(),
					soundScape.getTotal());
			element.setCirclePercentage(soundScape.getPercentage());
		}
		else {
			element.showUnavailable();
		}
	}

	public void setListener(PlanClickListener listener) {
		ListenerRegistry.getHandler(listenerProxy)
				.setDelegate(listener);
	}

	public interface PlanClickListener {
		void onPlanClick();
	}
}
