/*
 * Turns a week summary grade and the user's program level into fixed label strings and sends both
 * as one analytics event. reportWeekFinished is the entry point. It maps the grade through
 * gradeRange and the program level through planTypeLabel. It then logs a "plan-week-finished"
 * event that carries the two labels under the keys "Grade" and "Plan type".
 */
package app.report;

import app.analytics.Analytics2;

import app.lorranor.Program;

import app.util.Maps;

/**
 * Tracks week summary events
 */
public class AnalyticsTracker {

    /**
     * Receives every event this tracker logs and is the only state the class holds.
     */
    public final Analytics2 analytics;

    public AnalyticsTracker(Analytics2 analytics) {
        this.analytics = analytics;
    }

    /**
     * @param grade week summary grade
     * @return given analytics string for the grade
     */
    public final String gradeRange(WeekSummary.Grade grade) {
        // Each grade is labelled with a percentage band. For example, a week averaging 80 is
        // graded GOOD by WeekSummaryCalculator.gradeFor and is logged here as "75-99". A null
        // grade throws at this switch.
        switch (grade) {
            case EXCELLENT:
                return "100";
            case GOOD:
                return "75-99";
            case KEEP_IT_UP:
                return "50-74";
            case KEEP_WORKING:
                return "25-49";
            case STAY_POSITIVE:
                return "<24";
        }
        // Reached only for a grade value that no case lists, and the event then carries an empty
        // grade label.
        return "";
    }

    /**
     * @param program current user program
     * @return analytics string for the program
     */
    public final String planTypeLabel(Program program) {
        // program must be non-null, and a null level throws here. The twelve named levels become
        // short camel-case labels and UNKNOWN becomes "N/A".
        switch (program.getLevel()) {
            case BEGINNER_A:
                return "beginnerA";
            case BEGINNER_B:
                return "beginnerB";
            case BEGINNER_C:
                return "beginnerC";
            case REGULAR_A:
                return "regularA";
            case REGULAR_B:
                return "regularB";
            case REGULAR_C:
                return "regularC";
            case CASUAL_A:
                return "casualA";
            case CASUAL_B:
                return "casualB";
            case CASUAL_C:
                return "casualC";
            case SERIOUS_A:
                return "seriousA";
            case SERIOUS_B:
                return "seriousB";
            case SERIOUS_C:
                return "seriousC";
            case UNKNOWN:
                return "N/A";
        }
        // Reached only for a level no case names, which gives an empty plan-type label.
        return "";
    }

    /**
     * User finished program week
     * @param grade progress grade
     * @param program current program
     */
    public void reportWeekFinished(WeekSummary.Grade grade, Program program) {
        String progressClass = gradeRange(grade);
        String planLabel = planTypeLabel(program);

        // Both labels are computed first so the event is logged once with its two attributes, and
        // an empty label is still sent as it is.
        analytics.logEvent("plan-week-finished", Maps.mapOfTwo("Grade", progressClass, "Plan type", planLabel));
    }
}
