/*
 * Holds one week's result: the overall completion percentage, the grade chosen from it, and one
 * PlanCount per activity type that counted toward it. WeekSummaryCalculator builds it, the view
 * model posts it, and the fragment reads the three values to fill its screen.
 */
package app.report;

import app.lorranor.ActivityType;

import java.util.List;

/**
 * Program summary for one week
 */
public class WeekSummary {

    /**
     * Aggregated program progress grades
     */
    public enum Grade {
        EXCELLENT,
        GOOD,
        KEEP_IT_UP,
        KEEP_WORKING,
        STAY_POSITIVE
    }

    /**
     * The average of the PlanCount counts in plans, truncated by integer division, or 0 when plans
     * is empty.
     */
    public final int percentage;
    public final Grade grade;
    public final List<PlanCount> plans;

    public WeekSummary(int percentage, Grade grade, List<PlanCount> plans) {
        this.percentage = percentage;
        this.grade = grade;
        this.plans = plans;
    }

    public int getPercentage() {
        return percentage;
    }

    public Grade getGrade() {
        return grade;
    }

    public List<PlanCount> getPlans() {
        return plans;
    }

    /**
     * Program completion summary for one given plan type
     */
    public static class PlanCount {

        /**
         * A completion percentage for the plan type, as computed by WeekSummaryCalculator.
         */
        public final int count;
        public final ActivityType plan;

        public PlanCount(int count, ActivityType plan) {
            this.count = count;
            this.plan = plan;
        }

        public ActivityType getPlan() {
            return plan;
        }

        public int getCount() {
            return count;
        }
    }

}
