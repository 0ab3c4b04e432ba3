package app.report;

import androidx.core.util.Pair;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Dates within a plan, which runs in weeks from its start date: week 0 starts at the plan start.
 */
public final class DateMath {
    public static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);

    private DateMath() {
    }

    /**
     * 0-based index of the week that holds the date, counting whole weeks (or, with wholeWeeks
     * false, started weeks); a date before the start is week 0.
     */
    public static int getSessionIndex(Date planStart, Date date, boolean wholeWeeks) {
        long elapsed = date.getTime() - planStart.getTime();
        if (elapsed <= 0) {
            return 0;
        }
        long weeks = elapsed / WEEK_MILLIS;
        if (!wholeWeeks && elapsed % WEEK_MILLIS != 0) {
            weeks++;
        }
        return (int) weeks;
    }

    /** 1-based number of the last plan week that ended by the date (0 while the first week runs). */
    public static int daysBetween(Date planStart, Date date, boolean wholeWeeks) {
        return getSessionIndex(planStart, date, wholeWeeks);
    }

    /** Start and end of the week that holds the date. */
    public static Pair<Date, Date> getWindow(Date planStart, Date date) {
        return getBoundary(planStart, date, 0);
    }

    /** Start and end of the week offset weeks after the one that holds the date. */
    public static Pair<Date, Date> getBoundary(Date planStart, Date date, int offset) {
        long start = planStart.getTime() + (getSessionIndex(planStart, date, true) + offset) * WEEK_MILLIS;
        return new Pair<>(new Date(start), new Date(start + WEEK_MILLIS));
    }

    /** The last week that ended by the date: the one before the week that holds it. */
    public static Pair<Date, Date> dayRange(Date planStart, Date date) {
        return getBoundary(planStart, date, -1);
    }
}
