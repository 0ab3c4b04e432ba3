package app.runner;

import app.tasks.BackgroundTask;

/**
 * Decides where a BackgroundTask's process() runs.
 */
public interface TaskRunner {
    void execute(BackgroundTask task);
}
