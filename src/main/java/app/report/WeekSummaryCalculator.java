package app.report;

import app.plan.ProgressFormatter;

import app.lorranor.ActivityType;
import app.lorranor.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes program history, and summarizes it
 */
public class WeekSummaryCalculator {

    /**
     * @param list list to update
     * @param plan current plan type
     * @param history actions associated with the current range
     */
    public final void addPlanAverage(List<WeekSummary.PlanCount> list, ActivityType plan, List<History.Element> history) {
        // An empty list adds nothing, so an unused plan does not pull the average down.
        if (history.isEmpty()) {
            return;
        }

        // For example, 4 entries with 3 flagged passes total 4 and flagged 3 to percent.
        long total = history.size();
        long flagged = 0;

        for (History.Element entry : history) {
            if (entry.isMarked()) {
                flagged++;
            }
        }

        int count = ProgressFormatter.percentOf(total, flagged);
        WeekSummary.PlanCount base = new WeekSummary.PlanCount(count, plan);
        list.add(base);
    }

    /**
     * Update list with given plan only if there was any use of it
     * @param list list to update
     * @param plan plan type to compute
     * @param range logs associated with the plan
     */
    public final void addPlanIfUsed(List<WeekSummary.PlanCount> list, ActivityType plan, History.Range range) {
        // Plans whose start is zero or less are skipped and left out of the average. Start is
        // passed where addPlanAverage passes the total.
        if (range.getStart() <= 0) {
            return;
        }

        list.add(createPlanCount(range, plan));
    }

    public final int averagePercentage(List<WeekSummary.PlanCount> list) {
        int total = 0;

        for (WeekSummary.PlanCount base : list) {
            total += base.getCount();
        }

        int count = list.size();
        // Integer division truncates, so counts 100 and 75 give 87. An empty list gives 0, which
        // grades as STAY_POSITIVE.
        return count > 0 ? total / count : 0;
    }

    /**
     * @param range current range of history
     * @param plan plan type to compute
     * @return total completion percentage for the given range and plan type
     */
    public final WeekSummary.PlanCount createPlanCount(History.Range range, ActivityType plan) {
        int count = ProgressFormatter.percentOf(range.getEnd(), range.getStart());
        return new WeekSummary.PlanCount(count, plan);
    }

    public final WeekSummary.Grade gradeFor(int percentage) {
        // Checks run from the highest threshold down, so each one is a lower bound. For example,
        // 74 gives KEEP_IT_UP.
        if (percentage >= 100) {
            return WeekSummary.Grade.EXCELLENT;
        }

        if (percentage >= 75) {
            return WeekSummary.Grade.GOOD;
        }

        if (percentage >= 50) {
            return WeekSummary.Grade.KEEP_IT_UP;
        }

        if (percentage >= 25) {
            return WeekSummary.Grade.KEEP_WORKING;
        }

        return WeekSummary.Grade.STAY_POSITIVE;
    }

    /**
     * Compute summary report
     * @param history current user program history
     * @return summary report
     */
    public WeekSummary summarize(History history) {
        List<WeekSummary.PlanCount> plans = new ArrayList<>();

        // The before, during and after ranges map to soundscape, imagery and breath. The order of
        // these calls sets the order of the shown list.
        addPlanIfUsed(plans, ActivityType.SOUNDSCAPE, history.getBefore());
        addPlanIfUsed(plans, ActivityType.IMAGERY, history.getDuring());
        addPlanIfUsed(plans, ActivityType.BREATH, history.getAfter());

        addPlanAverage(plans, ActivityType.MEDITATION, history.getFlags());
        addPlanAverage(plans, ActivityType.LEARN, history.getEntries());

        int total = averagePercentage(plans);
        WeekSummary.Grade grade = gradeFor(total);
        return new WeekSummary(total, grade, plans);
    }
}
