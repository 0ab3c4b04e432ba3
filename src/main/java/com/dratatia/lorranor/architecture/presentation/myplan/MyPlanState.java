/*
 * An immutable snapshot of the plan screen: days remaining, three time-usage stats and two
 * checklist stats. Both stat kinds implement Progress, so the chart and the view treat them alike
 * through getPercentage and hasData. Checklist items implement CheckableItem: QuestionItem holds a
 * string resource, and SoundItem holds a sound file id that is looked up later.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import java.util.List;

public class MyPlanState {

	public final int daysRemaining;

	public final UsageStats soundscapeUsage;

	public final UsageStats learnUsage;

	public final UsageStats breathUsage;

	public final AchievementStats achievementsA;

	public final AchievementStats achievementsB;

	public MyPlanState(
			int daysRemaining,
			UsageStats soundscapeUsage,
			UsageStats learnUsage,
			UsageStats breathUsage,
			AchievementStats achievementsA,
			AchievementStats achievementsB
	) {
		this.daysRemaining = daysRemaining;
		this.soundscapeUsage = soundscapeUsage;
		this.learnUsage = learnUsage;
		this.breathUsage = breathUsage;
		this.achievementsA = achievementsA;
		this.achievementsB = achievementsB;
	}

	public UsageStats getLearnUsage() {
		return learnUsage;
	}

	public int getDaysRemaining() {
		return daysRemaining;
	}

	public UsageStats getBreathUsage() {
		return breathUsage;
	}

	public AchievementStats getAchievementsA() {
		return achievementsA;
	}

	public AchievementStats getAchievementsB() {
		return achievementsB;
	}

	public UsageStats getSoundscapeUsage() {
		return soundscapeUsage;
	}

	/**
	 * Time-based progress for one activity. usedMillis is the amount spent and goalMillis the
	 * target, both in milliseconds.
	 */
	public static class UsageStats implements Progress {

		public final long usedMillis;

		public final long goalMillis;

		public final int percentage;

		public UsageStats(long usedMillis, long goalMillis, int percentage) {
			this.usedMillis = usedMillis;
			this.goalMillis = goalMillis;
			this.percentage = percentage;
		}

		@Override
		public int getPercentage() {
			return percentage;
		}

		@Override
		public boolean hasData() {
			// True only when some time has been used. A goal with zero use counts as no data, so
			// the chart drops the bar and the view hides the element.
			return usedMillis > 0L;
		}

		public long getUsedMillis() {
			return usedMillis;
		}

		public long getGoalMillis() {
			return goalMillis;
		}
	}

	public static class AchievementStats implements Progress {

		public final int percentage;

		/**
		 * Untyped list whose elements are used as CheckableItem (QuestionItem or SoundItem).
		 * MyPlanView casts them as it iterates.
		 */
		public final List items;

		public AchievementStats(int percentage, List items) {
			this.percentage = percentage;
			this.items = items;
		}

		@Override
		public int getPercentage() {
			return percentage;
		}

		@Override
		public boolean hasData() {
			// An empty checklist means no data, whatever the percentage.
			return !items.isEmpty();
		}

		public List getItems() {
			return items;
		}
	}

	/**
	 * getPercentage should stay within 0 to 100, because the chart stacks it against 100 minus
	 * itself.
	 */
	public interface Progress {

		int getPercentage();

		boolean hasData();
	}

	public interface CheckableItem {
		boolean isChecked();
	}

	public static class QuestionItem implements CheckableItem {

		public final boolean checked;

		/**
		 * Android string resource id that the view turns into text with getString.
		 */
		public final int stringRes;

		public QuestionItem(boolean checked, int stringRes) {
			this.checked = checked;
			this.stringRes = stringRes;
		}

		public int getStringRes() {
			return stringRes;
		}

		@Override
		public boolean isChecked() {
			return checked;
		}
	}

	public static class SoundItem implements CheckableItem {

		public final boolean checked;

		/**
		 * Looked up in the sound library when the label is drawn; an unknown id shows the empty
		 * string resource.
		 */
		public final long soundFileId;

		public SoundItem(boolean checked, long soundFileId) {
			this.checked = checked;
			this.soundFileId = soundFileId;
		}

		public long getSoundFileId() {
			return soundFileId;
		}

		@Override
		public boolean isChecked() {
			return checked;
		}
	}
}
