/*
 * Reads the pending Progress from the store and passes it unchanged to the callback, null
 * included, with no input and no checks; SaveSessionStatusTask writes the same value through
 * setPending.
 */
package app.tasks;

import app.repository2.PendingStore;
import app.runner.TaskRunner;
import app.lorranor.Progress;

public class LoadSessionStatusTask extends BackgroundTask {
    public interface SessionStatusCallback {
        void onStatus(Progress currentSession);
    }

    public final PendingStore statusRepository;
    public final SessionStatusCallback callback;

    public LoadSessionStatusTask(TaskRunner runner,
                                 PendingStore statusRepository,
                                 SessionStatusCallback callback) {
        super(runner);
        this.statusRepository = statusRepository;
        this.callback = callback;
    }

    @Override
    public void process() {
        Progress currentSession = this.statusRepository.getPending();
        this.callback.onStatus(currentSession);
    }
}
