/*
 * Looks up the plan's summaries for the slot containing a given date and for the slot after it,
 * then passes both with the first date of the pair that DateMath.getBoundary returns. With no
 * input, no active plan, or a date before the plan's date it returns without calling the callback
 * at all.
 */
package app.tasks;

import androidx.core.util.Pair;
import app.report.DateMath;
import app.repository2.TherapyState;
import app.runner.TaskRunner;
import app.lorranor.DailyPlan;
import app.lorranor.Summary;

import java.util.Date;

public class BracketingEntriesTask extends BackgroundTask {
    public interface BracketingEntriesCallback {
        void onBracketed(Summary previous, Summary nextSession, Date nextSessionStart);
    }

    public final TherapyState sessionRepository;
    public final BracketingEntriesCallback callback;

    public BracketingEntriesTask(TaskRunner runner,
                                 TherapyState sessionRepository,
                                 BracketingEntriesCallback callback) {
        super(runner);
        this.sessionRepository = sessionRepository;
        this.callback = callback;
    }

    public static final class DateParams {
        public final Date date;

        public DateParams(Date date) {
            this.date = date;
        }

        public static DateParams of(Date date) {
            return new DateParams(date);
        }
    }

    @Override
    public void process() {
        DailyPlan session = this.sessionRepository.getActiveSession();
        // Checked before the cast below, so a missing input never reaches the date field.
        if (getInput() == null || session == null) {
            return;
        }
        Date presetDate = ((DateParams) getInput()).date;
        if (presetDate.before(session.getDate())) {
            return;
        }
        // The slot index picks the two summaries: an index of 2 yields getSession(2) as previous
        // and getSession(3) as next.
        int previousIndex = DateMath.getSessionIndex(session.getDate(), presetDate, true);
        Pair<Date, Date> sessionBoundary =
                DateMath.getBoundary(session.getDate(), presetDate, 1);
        Summary previous = session.getSession(previousIndex);
        Summary next = session.getSession(previousIndex + 1);
        this.callback.onBracketed(previous, next, sessionBoundary.first);
    }
}
