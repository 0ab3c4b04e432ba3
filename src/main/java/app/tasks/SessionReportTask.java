/*
 * Builds a History report for the plan slot containing a given date. It finds the slot index and
 * its window through DateMath and gathers the soundscape, imagery and breath totals and the
 * session list for that window. It adds the full history from the therapy state and passes
 * everything to SessionReportBuilder. A missing plan, a missing ReportDate input, or a date before
 * the plan's date reports onError instead.
 */
package app.tasks;

import androidx.core.util.Pair;
import app.report.DateMath;
import app.report.SessionReportBuilder;
import app.repository2.SoundRepository;
import app.repository2.TherapyState;
import app.runner.TaskRunner;
import app.lorranor.ActivityType;
import app.lorranor.DailyPlan;
import app.lorranor.History;
import app.lorranor.Summary;
import app.lorranor.Timed;

import java.util.Date;
import java.util.List;

public class SessionReportTask extends BackgroundTask {
    public interface SessionReportCallback {
        void onReportReady(History report);
        void onError();
    }

    public final TherapyState sessionRepository;
    public final SoundRepository statsRepository;
    public final SessionReportCallback callback;

    public SessionReportTask(TaskRunner runner,
                             TherapyState sessionRepository,
                             SoundRepository statsRepository,
                             SessionReportCallback callback) {
        super(runner);
        this.sessionRepository = sessionRepository;
        this.statsRepository = statsRepository;
        this.callback = callback;
    }

    public static final class ReportDate {
        public final Date date;

        public ReportDate(Date date) {
            this.date = date;
        }

        public static ReportDate of(Date date) {
            return new ReportDate(date);
        }
    }

    @Override
    public void process() {
        DailyPlan session = sessionRepository.getActiveSession();
        if (session == null || getInput() == null) {
            this.callback.onError();
            return;
        }
        if (((ReportDate) getInput()).date.before(session.getDate())) {
            this.callback.onError();
            return;
        }
        // The index selects the target summary and also goes to the builder, which receives the
        // window's first date unadjusted.
        int previousIndex = DateMath.getSessionIndex(session.getDate(), ((ReportDate) getInput()).date, true);
        Pair<Date, Date> sessionBoundary = DateMath.getWindow(session.getDate(), ((ReportDate) getInput()).date);
        Date start = sessionBoundary.first;
        Date end = sessionBoundary.second;
        // For the first slot, the totals and session list are counted from the plan's own date
        // rather than the window's first date; later slots use the window as returned.
        if (previousIndex == 0) {
            start = session.getDate();
        }
        Summary targets = session.getSession(previousIndex);
        Timed totalSoundscapes = statsRepository.getSummary(ActivityType.SOUNDSCAPE, start, end);
        Timed totalImageries = this.statsRepository.getSummary(ActivityType.IMAGERY, start, end);
        Timed totalBreath = statsRepository.getSummary(ActivityType.BREATH, start, end);
        // Unlike the totals, the history list is not limited to the window.
        List entries = sessionRepository.getHistory();
        List sessions = statsRepository.getSessions(start, end);
        History sessionReport = new SessionReportBuilder(targets, previousIndex, sessionBoundary.first).build(
                totalSoundscapes,
                totalImageries,
                totalBreath,
                entries,
                sessions);
        this.callback.onReportReady(sessionReport);
    }
}
