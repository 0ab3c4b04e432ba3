/*
 * Decides whether a prompt should be shown and reports the answer through onResult. The decision
 * depends on the acknowledgement state in the rating store. With none recorded, three checks are
 * tried in turn: a cache-age count, then total soundscape listening time, then the presence of
 * user-made scapes. After a no, only the cache-age count matters, and after a yes the answer is
 * false.
 */
package app.tasks;

import app.repository2.SoundRepository;
import app.repository2.ConfigSource;
import app.repository2.Acknowledgeable;
import app.repository2.ScapeFilter;
import app.lorranor.ActivityType;
import app.lorranor.Timed;
import com.dratatia.lorranor.model.SoundScape;
import app.runner.TaskRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackCheckUseCase extends BackgroundTask<Void> {
    /**
     * Three minutes, 180000 ms, of total soundscape listening time.
     */
    public static final long RATE_LIMIT_MILLIS = TimeUnit.MINUTES.toMillis(3);

    public final ConfigSource store;
    public final Acknowledgeable ratingStore;
    public final Callback callback;
    public final SoundRepository scapeStore;
    public final ScapeFilter soundStore;

    public PlaybackCheckUseCase(TaskRunner taskRunner, ConfigSource store, Acknowledgeable ratingStore, SoundRepository scapeStore, ScapeFilter soundStore, Callback callback) {
        super(taskRunner);
        this.store = store;
        this.ratingStore = ratingStore;
        this.callback = callback;
        this.scapeStore = scapeStore;
        this.soundStore = soundStore;
    }

    @Override
    public void process() {
        Acknowledgeable.Acknowledgement ack = ratingStore.getAcknowledgement();
        switch (ack) {
            case NO_ACKNOWLEDGEMENT:
                long cacheAge = store.getCacheAge();
                // A positive count of 10, or any positive multiple of 50, shows the prompt at
                // once; for example, 10, 50 and 100 give true, while 0, 20 and 60 fall through to
                // the other checks.
                if (cacheAge > 0 && (cacheAge == 10 || cacheAge % 50 == 0)) {
                    callback.onResult(true);
                } else {
                    // The summary spans from the epoch to now, so it covers everything recorded up
                    // to this moment.
                    Timed lastLifetime = scapeStore.getSummary(ActivityType.SOUNDSCAPE, new Date(0), new Date());
                    if (lastLifetime.getTimestamp() >= RATE_LIMIT_MILLIS) {
                        // ... or after total 3 minutes of listening
                        callback.onResult(true);
                    } else {
                        List<SoundScape> userTracks = soundStore.getScapesByType(SoundScape.Type.USER);
                        if (!userTracks.isEmpty()) {
                            // ... or after saving personalized scape
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                }
                break;
            case ANSWERED_NO:
                // There is no positive check here, so a count of 0 gives true just as 50 or 100
                // do.
                if (store.getCacheAge() % 50 == 0) {
                    // See you in 50 sessions
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
                break;
            case ANSWERED_YES:
                callback.onResult(false);
                break;
        }
    }

    public interface Callback {
        void onResult(boolean show);
    }
}
