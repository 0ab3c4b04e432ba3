/*
 * Sends a test and its result, with contact details, to the app's service. It then records the
 * returned boolean on the result through setComplete and hands that same result object to
 * onSubmitted.
 */
package app.tasks;

import android.net.TrafficStats;
import android.util.Log;

import app.evvaza.ContactDetails;
import app.evvaza.HearingProfile;
import app.evvaza.DallaLinSession;
import app.runner.TaskRunner;
import com.dratatia.lorranor.App;

public class SubmitDallaLinTask extends BackgroundTask {
    public interface SubmitDallaLinCallback {
        void onSubmitted(HearingProfile result);

        void onError();
    }
    public final SubmitDallaLinCallback callback;

    public SubmitDallaLinTask(TaskRunner runner,
                                 SubmitDallaLinCallback callback) {
        super(runner);
        this.callback = callback;
    }

    public static class SubmitParams {
        public final ContactDetails config;
        public final DallaLinSession test;
        public final HearingProfile result;

        public SubmitParams(ContactDetails config,
                            DallaLinSession test,
                            HearingProfile result) {
            this.config = config;
            this.test = test;
            this.result = result;
        }
    }

    @Override
    public void process() {
        try {
            // Tags network traffic from this thread with tag 0 before the request is made.
            TrafficStats.setThreadStatsTag(0);
            SubmitParams params = (SubmitParams) getInput();
            boolean result = App.getDallaLinAzureService().submitResults(
                    params.config,
                    params.test,
                    params.result
            );
            params.result.setComplete(result);
            this.callback.onSubmitted(params.result);
        } catch (Exception e) {
            Log.e("SubmitDallaLin", "run: ", e);
            this.callback.onError();
        }
    }

}
