/*
 * Writes a Progress value as the store's pending status, then calls onSaved, so the callback fires
 * only after setPending returns.
 */
package app.tasks;

import app.repository2.PendingStore;
import app.runner.TaskRunner;
import app.lorranor.Progress;

public class SaveSessionStatusTask extends BackgroundTask {
    public interface SaveSessionStatusCallback {
        void onSaved();

    }
    public final PendingStore statusRepository;
    public final SaveSessionStatusCallback callback;

    public SaveSessionStatusTask(TaskRunner runner,
                                 PendingStore statusRepository,
                                 SaveSessionStatusCallback callback) {
        super(runner);
        this.statusRepository = statusRepository;
        this.callback = callback;
    }

    public static final class SessionStatusHolder {
        public final Progress status;

        public SessionStatusHolder(Progress status) {
            this.status = status;
        }

        public static SessionStatusHolder of(Progress status) {
            return new SessionStatusHolder(status);
        }
    }

    @Override
    public void process() {
        // With no input the task returns without saving or calling back, so the caller gets no
        // signal.
        if (getInput() == null) {
            return;
        }
        Progress newStatus = ((SessionStatusHolder) getInput()).status;
        // A holder whose status is null still goes through, passing null to setPending.
        this.statusRepository.setPending(newStatus);
        this.callback.onSaved();
    }
}
