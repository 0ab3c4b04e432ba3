/*
 * Converts a History record into the MyPlanState shown on the plan screen. toPlan computes the
 * days left in a seven-day window from the history date, and turns three time ranges into usage
 * stats through toUsage. It also turns the topic entries and id flags into two checklists with
 * completion percentages. questionStringRes supplies the label resource for each topic item.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import com.dratatia.lorranor.R;

import app.plan.ProgressFormatter;

import app.lorranor.History;
import app.lorranor.LorranorTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyPlanMapper {

	/**
	 * Whole days are counted by truncation and subtracted from 7. For example, 2.5 days between
	 * from and to gives used = 2 and returns 5. A gap over 7 days returns a negative number, and
	 * to earlier than from returns more than 7.
	 */
	public int daysLeft(long from, long to) {
		int days = 7;
		long diff = to - from;
		long used = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		return days - (int) used;
	}

	public final int questionStringRes(LorranorTopic topic) {
		// Stays 0 for any topic constant not listed below. A null topic throws
		// NullPointerException at the enum switch.
		int result = 0;

		switch (topic) {
			case WHAT_IS_LORRANOR:
				result = R.string.about_lorranor_question_1;
				break;
			case HOW_COMMON_IS_LORRANOR:
				result = R.string.about_lorranor_question_2;
				break;
			case WHAT_CAUSES_LORRANOR:
				result = R.string.about_lorranor_question_3;
				break;
			case WHAT_CAN_I_DO:
				result = R.string.about_lorranor_question_4;
				break;
			case HOW_TO_LIVE_WITH_LORRANOR:
				result = R.string.about_lorranor_question_5;
				break;
			case COMMON_THERAPIES:
				result = R.string.about_lorranor_question_6;
				break;
			case CHANGING_THOUGHTS:
				result = R.string.changing_thoughts;
				break;
			case SLEEP:
				result = R.string.better_sleep;
				break;
			case ADDITIONAL_REFERENCES:
				result = R.string.references;
				break;
			case UNKNOWN:
				result = R.string.empty;
				break;
		}
		return result;
	}

	/**
	 * Every entry must be a History.Topic. A visible topic counts as checked.
	 */
	public MyPlanState.AchievementStats toAchievements(List entries) {
		List items = new ArrayList<>();
		// total counts every entry and checkedCount counts only the visible ones. An empty list
		// passes a total of 0 to percentOf.
		long total = entries.size();
		long checkedCount = 0;

		for (Object object : entries) {
			// Throws ClassCastException on the first element that is not a History.Topic.
			History.Topic entry = (History.Topic) object;
			boolean checked = entry.isVisible();
			int topicStringRes = questionStringRes(entry.getTopic());
			MyPlanState.QuestionItem item = new MyPlanState.QuestionItem(checked, topicStringRes);
			items.add(item);

			if (checked) {
				checkedCount += 1;
			}
		}

		int percentage = ProgressFormatter.percentOf(total, checkedCount);
		return new MyPlanState.AchievementStats(percentage, items);
	}

	/**
	 * Every flag must be a History.Id. A marked id counts as checked.
	 */
	public MyPlanState.AchievementStats toSoundItems(List flags) {
		List items = new ArrayList<>();
		long total = flags.size();
		long checkedCount = 0;

		for (Object object : flags) {
			// Throws ClassCastException on any element that is not a History.Id. The raw id is
			// stored in the item and turned into a title later by the view.
			History.Id flagged = (History.Id) object;
			boolean checked = flagged.isMarked();
			MyPlanState.SoundItem item = new MyPlanState.SoundItem(checked, flagged.getId());
			items.add(item);

			if (checked) {
				checkedCount += 1;
			}
		}

		int percentage = ProgressFormatter.percentOf(total, checkedCount);
		return new MyPlanState.AchievementStats(percentage, items);
	}

	public MyPlanState.UsageStats toUsage(History.Range range) {
		// The range start is used as the amount used and the end as the goal, matching the
		// UsageStats constructor order (usedMillis, goalMillis).
		int percentage = ProgressFormatter.percentOf(range.getEnd(), range.getStart());

		return new MyPlanState.UsageStats(
				range.getStart(),
				range.getEnd(),
				percentage
		);
	}

	public MyPlanState toPlan(History history, long today) {
		// today must be in the same millisecond unit that getTime returns for the history date.
		int daysRemaining = daysLeft(history.getDate().getTime(), today);
		MyPlanState.UsageStats sound = toUsage(history.getBefore());
		MyPlanState.UsageStats breath = toUsage(history.getAfter());
		MyPlanState.UsageStats learn = toUsage(history.getDuring());

		List entries = history.getEntries();
		// The first checklist is built from topic entries and the second from sound-id flags; they
		// become achievementsA and achievementsB.
		MyPlanState.AchievementStats achievementsA = toAchievements(entries);

		List flags = history.getFlags();
		MyPlanState.AchievementStats achievementsB = toSoundItems(flags);

		return new MyPlanState(
				daysRemaining,
				sound,
				breath,
				learn,
				achievementsA,
				achievementsB
		);
	}
}
