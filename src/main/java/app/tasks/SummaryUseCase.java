/*
 * Works out which day of the active plan a given date falls on and builds a History report for
 * that day's time range. The report draws on activity totals, stored history and recorded
 * sessions. Nothing is reported when there is no active plan, no date, or a date before the plan
 * start; otherwise the callback receives the report together with the plan. Statistics are read
 * from the sound repository, while the plan and the history come from the therapy state.
 */
package app.tasks;

import app.repository2.SoundRepository;
import app.repository2.TherapyState;
import app.lorranor.DailyPlan;
import app.lorranor.History;
import app.lorranor.Summary;
import app.lorranor.Timed;
import app.lorranor.ActivityType;
import app.runner.TaskRunner;
import app.report.DateMath;
import app.report.SessionReportBuilder;
import androidx.core.util.Pair;

import java.util.Date;
import java.util.List;

/**
 * Builds the report for the plan week that ended last and passes it, with the plan, to the
 * callback.
 */
public class SummaryUseCase extends BackgroundTask<SummaryUseCase.Params> {

    public final TherapyState store;
    public final SoundRepository statsStore;
    public final Callback callback;

    public SummaryUseCase(TaskRunner taskRunner, TherapyState store, SoundRepository statsStore, Callback callback) {
        super(taskRunner);
        this.callback = callback;
        this.store = store;
        this.statsStore = statsStore;
    }

    @Override
    public void process() {
        DailyPlan session = store.getActiveSession();
        Params params = getInput();
        if (isBeforeStart(session, params)) { return ; }
        Date currentDate = params.getDate();
        // DateMath counts the days from the plan start to the date, with its third argument set to
        // true. Subtracting one turns that count into a zero-based index, so a count of 1 selects
        // session 0 and the first branch below.
        int day = DateMath.daysBetween(session.getDate(), currentDate, true);
        Pair<Date, Date> range = DateMath.dayRange(session.getDate(), currentDate);
        int sessionIndex = day - 1;
        if (sessionIndex == 0) {
            // The first day's range opens at the plan's own start time instead of range.first, and
            // closes at the same end.
            Pair<Date, Date> firstDayRange = new Pair<>(session.getDate(), range.second);
            History summary = buildSummary(firstDayRange, session.getSession(sessionIndex), sessionIndex);
            callback.onSummary(summary, session);
        } else {
            History summary = buildSummary(range, session.getSession(sessionIndex), sessionIndex);
            callback.onSummary(summary, session);
        }
    }

    /**
     * Reads the soundscape, imagery and breathing totals plus the sessions inside the range, and
     * the full stored history regardless of range. SessionReportBuilder then combines them with
     * the plan's session, its index and the range start.
     */
    public final History buildSummary(Pair<Date, Date> range, Summary session, int index) {
        Timed soundLifetime = statsStore.getSummary(ActivityType.SOUNDSCAPE, range.first, range.second);
        Timed imageryLifetime = statsStore.getSummary(ActivityType.IMAGERY, range.first, range.second);
        Timed breathingLifetime = statsStore.getSummary(ActivityType.BREATH, range.first, range.second);
        List progress = store.getHistory();
        List stats = statsStore.getSessions(range.first, range.second);
        return new SessionReportBuilder(session, index, range.first).build(soundLifetime, imageryLifetime, breathingLifetime, progress, stats);
    }

    /**
     * Any true result makes process return without calling the callback. A date equal to the plan
     * start is not before it, so it goes ahead.
     */
    public final boolean isBeforeStart(DailyPlan plan, Params params) {
        if (plan == null) {
            return true;
        } else if (params == null || params.getDate() == null) {
            return true;
        } else if (params.getDate().before(plan.getDate())) {
            return true;
        }
        return false;
    }

    public interface Callback {

        void onSummary(History summary, DailyPlan session);
    }

    public static final class Params {

        public final Date date;

        public Params(Date date) {
            this.date = date;
        }

        private Date getDate() {
            return date;
        }

        public static Params of(Date date) { return new Params(date);}
    }
}
