/*
 * Renders a MyPlanState for the current week: an animated progress chart, the days-remaining text,
 * three usage elements and two checklist elements. Each element is shown or hidden by whether its
 * stats have data. Clicks on the plan button go to a ClickListener obtained from
 * ProxyFactory.create in the constructor. setListener later sets that proxy's target, so the
 * button is wired before any listener is supplied.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.widget.MyPlanAchievementElement;
import com.dratatia.lorranor.widget.MyPlanUsageElement;

import app.databinding.ViewMyPlanCurrentWeekBinding;

import app.util.ProxyFactory;

import java.util.List;

public class MyPlanView extends FrameLayout {

	public ViewMyPlanCurrentWeekBinding binding;
	public final ClickListener presenter;

	/**
	 * Null attributes and style 0 are passed on, and initView does not read either of them.
	 */
	public MyPlanView(Context context) {
		super(context);
		presenter = ProxyFactory.create(ClickListener.class);
		initView(context, null, 0);
	}

	public static ClickListener getPresenter(MyPlanView view) {
		return view.presenter;
	}

	public final void bindAchievements(MyPlanAchievementElement element, MyPlanState.AchievementStats stats) {
		// Clears the element before adding items, so each bind starts from an empty item list.
		if (stats.hasData()) {

			element.show();
			element.clearItems();

			// Unchecked cast: iteration throws ClassCastException if an item is not a
			// CheckableItem.
			for (MyPlanState.CheckableItem item : (List<MyPlanState.CheckableItem>) stats.getItems()) {
				String label = labelFor(item);
				boolean checked = item.isChecked();
				element.addItem(label, checked);
			}

			element.setCirclePercentage(stats.getPercentage());

		} else {
			element.hide();
		}
	}

	public final void bindUsage(MyPlanUsageElement element, MyPlanState.UsageStats usage) {
		if (usage.hasData()) {
			element.show();
			element.setDurations(usage.getGoalMillis(), usage.getUsedMillis());
			element.setCirclePercentage(usage.getPercentage());
		} else {
			element.hide();
		}
	}

	public final String labelFor(MyPlanState.CheckableItem item) {
		// Question items are resolved from their string resource. Sound items take the title from
		// the sound library, falling back to the empty string resource when the id is not found.
		// Any other item type also gets the empty string.
		if (item instanceof MyPlanState.QuestionItem) {
			MyPlanState.QuestionItem questionItem = (MyPlanState.QuestionItem) item;
			int stringRes = questionItem.getStringRes();
			return getContext().getString(stringRes);

		} else if (item instanceof MyPlanState.SoundItem) {
			MyPlanState.SoundItem soundItem = (MyPlanState.SoundItem) item;
			long id = soundItem.getSoundFileId();
			SoundFile file = App.getSoundLibrary().getSoundFile(id);

			if (file != null) {
				return file.title;
			} else {
				return getContext().getString(R.string.empty);
			}
		} else {
			return getContext().getString(R.string.empty);
		}
	}

	public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		binding = ViewMyPlanCurrentWeekBinding.inflate(LayoutInflater.from(context), this, true);
		binding.planButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the proxy, so the click reaches whatever target setListener last
				// set.
				getPresenter(MyPlanView.this).onSelected();
			}
		});
	}

	public void setData(MyPlanState data) {
		// Bars grow vertically over 1000 ms with cubic ease-out.
		binding.progressChart.animateY(1000, Easing.EaseOutCubic);
		binding.progressChart.setData(data);
		binding.daysRemainingText.setText(String.valueOf(data.getDaysRemaining()));

		bindUsage(binding.soundScapeProgress, data.getSoundscapeUsage());
		bindUsage(binding.breathProgress, data.getLearnUsage());
		bindUsage(binding.imageryProgress, data.getBreathUsage());

		bindAchievements(binding.learnAchievements, data.getAchievementsA());
		bindAchievements(binding.meditationAchievements, data.getAchievementsB());
	}

	public void setListener(ClickListener listener) {
		// Only the proxy's target changes. presenter stays the same final object, so the click
		// handler set in initView never needs rewiring.
		ProxyFactory.controlOf(presenter).setTarget(listener);
	}

	public interface ClickListener {
		void onSelected();
	}
}
