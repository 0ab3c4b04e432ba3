/*
 * Loads the current test from the app's service and reports it through onTestLoaded, or calls
 * onNoTest when the service returns null.
 */
package app.tasks;

import android.net.TrafficStats;

import app.evvaza.DallaLinSession;
import app.runner.TaskRunner;
import com.dratatia.lorranor.App;

public class CurrentTestLoadTask extends BackgroundTask {
    public interface CurrentTestLoadCallback {
        void onNoTest();

        void onTestLoaded(DallaLinSession session);
    }
    public final CurrentTestLoadCallback callback;

    public CurrentTestLoadTask(TaskRunner runner,
                               CurrentTestLoadCallback callback) {
        super(runner);
        this.callback = callback;
    }

    @Override
    public void process() {
        // Tags network traffic from this thread with tag 0 before the load, so the service's
        // requests are counted under that tag in traffic statistics.
        TrafficStats.setThreadStatsTag(0);
        DallaLinSession test = App.getDallaLinAzureService().loadDallaLin();
        if (test != null) {
            this.callback.onTestLoaded(test);
        } else {
            this.callback.onNoTest();
        }
    }
}
