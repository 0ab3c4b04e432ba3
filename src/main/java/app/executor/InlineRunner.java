/*
 * Runs each background task at once on the calling thread by calling its process method directly.
 */
package app.executor;

import app.runner.TaskRunner;
import app.tasks.BackgroundTask;

public class InlineRunner implements TaskRunner {
    public static TaskRunner create() {
        return new InlineRunner();
    }

    @Override
    public void execute(final BackgroundTask task) {
        task.process();
    }
}
