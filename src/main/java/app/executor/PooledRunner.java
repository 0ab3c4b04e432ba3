package app.executor;

import app.runner.TaskRunner;
import app.tasks.BackgroundTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs each task on a cached thread pool, which reuses idle threads and creates new ones as
 * needed; execute returns without waiting.
 */
public class PooledRunner implements TaskRunner {
    public static volatile PooledRunner instance;
    public ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new PooledRunner();
        }

        return instance;
    }

    @Override
    public void execute(final BackgroundTask task) {
        // No Future is kept, so any exception thrown by process reaches the thread's uncaught
        // exception handler.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.process();
            }
        });
    }
}
