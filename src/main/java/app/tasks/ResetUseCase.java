/*
 * Clears the stored therapy state and then signals completion through onReset; the callback runs
 * only after clearState has returned without throwing.
 */
package app.tasks;

import app.repository2.TherapyState;
import app.runner.TaskRunner;

public class ResetUseCase extends BackgroundTask<Void> {

    public final TherapyState store;
    public final Callback callback;

    public ResetUseCase(TaskRunner taskRunner, TherapyState store, Callback callback) {
        super(taskRunner);
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void process() {
        store.clearState();
        callback.onReset();
    }

    public interface Callback {

        void onReset();
    }
}
