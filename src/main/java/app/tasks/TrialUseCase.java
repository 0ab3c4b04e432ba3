/*
 * Classifies the current trial situation for a given date and reports it through one of three
 * callbacks. An inactive pending state is checked first and gives onInactive. Otherwise, a stored
 * plan whose start lies after the date gives onBeforeStart, and any other case gives onActive with
 * a flag telling whether a plan exists.
 */
package app.tasks;

import app.repository2.PendingStore;
import app.repository2.TherapyState;
import app.lorranor.DailyPlan;
import app.lorranor.Progress;
import app.runner.TaskRunner;

import java.util.Date;

public class TrialUseCase extends BackgroundTask<TrialUseCase.Params> {

    public final TherapyState store;
    public final PendingStore trialStore;
    public final Callback callback;

    public TrialUseCase(TaskRunner taskRunner, TherapyState store, PendingStore trialStore, Callback callback) {
        super(taskRunner);
        this.store = store;
        this.trialStore = trialStore;
        this.callback = callback;
    }

    @Override
    public void process() {
        // A missing Params input throws IllegalArgumentException before any store is read.
        if (getInput() == null) {
            throw new IllegalArgumentException("Current date must be provided");
        }
        Progress progress = trialStore.getPending();
        if (!isActive(progress)) {
            callback.onInactive();
        } else {
            DailyPlan session = store.getActiveSession();
            boolean hasSession = session != null;
            // Without a stored plan the date is not compared, so onActive(false) follows. A date
            // equal to the plan start also counts as active.
            if (hasSession && getInput().getDate().before(session.getDate())) {
                callback.onBeforeStart();
            } else {
                callback.onActive(hasSession);
            }
        }
    }

    public final boolean isActive(Progress info) {
        return info.getState() == Progress.ProgressState.ACTIVE;
    }

    public interface Callback {

        void onBeforeStart();

        void onInactive();

        void onActive(boolean hasSession);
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
