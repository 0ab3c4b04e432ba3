/*
 * Connects the eight view fields of a CurrentWeekView to views found by resource id under a source
 * view, and unbind releases them again. unbind clears the target reference so that a second call
 * is detected.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;
import com.dratatia.lorranor.widget.MyPlanAchievementElement;
import com.dratatia.lorranor.widget.MyPlanUsageElement;

public class CurrentWeekView_ViewBinding implements Unbinder {

	public CurrentWeekView target;

	public CurrentWeekView_ViewBinding(CurrentWeekView target, View source) {
		this.target = target;

		// Each field goes through c_2.d with its id, a description naming the field and the
		// expected view class.
		target.planButton = c_2.d(source, R.id.planButton, "field 'planButton'", Button.class);
		target.daysRemainingTextView = c_2.d(source, R.id.daysRemaining, "field 'daysRemainingTextView'", TextView.class);
		target.soundScapeProgress = c_2.d(source, R.id.soundScapeProgress, "field 'soundScapeProgress'", MyPlanUsageElement.class);
		target.imageryProgress = c_2.d(source, R.id.imageryProgress, "field 'imageryProgress'", MyPlanUsageElement.class);
		target.breathProgress = c_2.d(source, R.id.breathProgress, "field 'breathProgress'", MyPlanUsageElement.class);
		target.learnAchievements = c_2.d(source, R.id.learnAchievements, "field 'learnAchievements'", MyPlanAchievementElement.class);
		target.meditationAchievements = c_2.d(source, R.id.meditationAchievements, "field 'meditationAchievements'", MyPlanAchievementElement.class);
		target.progressChart = c_2.d(source, R.id.progressChart, "field 'progressChart'", MyPlanProgressChart.class);
	}

	@Override
	public void unbind() {
		CurrentWeekView target = this.target;
		// A second unbind finds target null and throws IllegalStateException instead of clearing
		// twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Every field set in the constructor is reset to null, leaving the view with no references
		// to its child views.
		target.planButton = null;
		target.daysRemainingTextView = null;
		target.soundScapeProgress = null;
		target.imageryProgress = null;
		target.breathProgress = null;
		target.learnAchievements = null;
		target.meditationAchievements = null;
		target.progressChart = null;
	}
}
