/*
 * Decides whether a given start time opens a new session slot of the active plan, and reports the
 * answer once through the callback on every path. It needs a pending status of ACTIVE, an active
 * plan and a StartTimeParams input set before execute; if any is missing the answer is false. The
 * repository's last-used timestamp is shared state. It is updated when it is absent or later than
 * the given time, and when the given time lands in a later slot, so a later call in that same slot
 * answers false.
 */
package app.tasks;

import app.repository.BillingRepository;
import app.report.DateMath;
import app.repository2.TherapyState;
import app.runner.TaskRunner;
import app.lorranor.DailyPlan;
import app.lorranor.Progress;

import java.util.Date;

public class ActiveSessionCheckTask extends BackgroundTask {
    public interface ActiveSessionCallback {
        void onResult(boolean success);

    }
    public final ActiveSessionCallback callback;
    public final TherapyState sessionRepository;
    public final BillingRepository statusSource;

    public ActiveSessionCheckTask(TaskRunner runner,
                                  TherapyState repository,
                                  BillingRepository statusSource,
                                  ActiveSessionCallback callback) {
        super(runner);
        this.callback = callback;
        this.sessionRepository = repository;
        this.statusSource = statusSource;
    }

    public static final class StartTimeParams {
        public final Date date;

        public StartTimeParams(Date date) {
            this.date = date;
        }

        public static StartTimeParams of(Date date) {
            return new StartTimeParams(date);
        }
    }

    @Override
    public void process() {
        // Checked first, so an inactive status answers false without reading the plan or touching
        // the last-used value.
        if (this.statusSource.getPending().getState() != Progress.ProgressState.ACTIVE) {
            this.callback.onResult(false);
            return;
        }
        DailyPlan session = this.sessionRepository.getActiveSession();
        StartTimeParams params = (StartTimeParams) getInput();
        if (isStale(session, params)) {
            this.callback.onResult(false);
            return;
        }
        Date timestamp = params.date;
        Date lastTimestamp =
                this.sessionRepository.getLastUsed();
        // A missing or later last-used time is replaced by the given time, but the answer is still
        // false.
        if (lastTimestamp == null || lastTimestamp.after(timestamp)) {
            this.sessionRepository.setLastUsed(timestamp);
            this.callback.onResult(false);
        } else {
            // Both times become slot indices counted from the plan's date; for example, last-used
            // in slot 2 and the new time in slot 3 gives true and stores the new time, while both
            // in slot 2 gives false.
            int tempLast = DateMath.getSessionIndex(session.getDate(), lastTimestamp, true);
            int tempStart = DateMath.getSessionIndex(session.getDate(), timestamp, true);
            if (tempLast >= tempStart) {
                this.callback.onResult(false);
            } else {
                this.sessionRepository.setLastUsed(timestamp);
                this.callback.onResult(true);
            }
        }
    }

    public final boolean isStale(DailyPlan localSession, StartTimeParams params) {
        if (localSession == null) {
            return true;
        }
        if (params == null || params.date == null) {
            return true;
        }
        // a start time before the plan's date is stale
        return params.date.before(localSession.getDate());
    }
}
