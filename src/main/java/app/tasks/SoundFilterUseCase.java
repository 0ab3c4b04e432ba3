/*
 * Selects the media entries that belong to one category id and passes them to the listener. When
 * the request is marked as subscribed while the pending store's state is not ACTIVE, only
 * onSubscriptionRequired is called instead. A null input ends the run with neither callback.
 */
package app.tasks;

import app.repository2.PendingStore;
import app.lorranor.MediaInfo;
import app.lorranor.Progress;
import app.runner.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class SoundFilterUseCase extends BackgroundTask<SoundFilterUseCase.Params> {

    public final Listener listener;
    public final PendingStore store;
    public final Callback2 callback;

    public SoundFilterUseCase(TaskRunner taskRunner, Listener listener, PendingStore store, Callback2 callback) {
        super(taskRunner);
        this.listener = listener;
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void process() {
        if (getInput() == null) {
            return ;
        }
        // The state check runs only for requests flagged as subscribed; unflagged requests are
        // filtered without consulting the store.
        if (getInput().isSubscribed() && !isSubscriptionActive()) {
            callback.onSubscriptionRequired();
            return;
        }
        List<MediaInfo> sounds = getInput().getSounds();
        long categoryId = getInput().getCategoryId();
        List<MediaInfo> result = new ArrayList<>();
        // An entry matches when its getStartMillis() value equals categoryId. Input order is kept,
        // and an empty result is still delivered to the listener.
        for (MediaInfo sfi : sounds) {
            if (sfi.getStartMillis() == categoryId) {
                result.add(sfi);
            }
        }
        listener.onSounds(result);
    }

    /**
     * True only when the pending progress state is ACTIVE; every other state counts as inactive.
     */
    public final boolean isSubscriptionActive() {
        return store.getPending().getState() == Progress.ProgressState.ACTIVE;
    }

    public interface Listener {
      void onSounds(List<MediaInfo> sounds);
    }

    public interface Callback2 {
        void onSubscriptionRequired();
    }

    public static final class Params {

        public final List<MediaInfo> sounds;
        public final long categoryId;
        public final boolean isSubscribed;

        public Params(List<MediaInfo> sounds, long categoryId, boolean isSubscribed) {
            this.sounds = sounds;
            this.categoryId = categoryId;
            this.isSubscribed = isSubscribed;
        }

        private List<MediaInfo> getSounds() { return sounds; }

        private long getCategoryId() { return categoryId; }

        private boolean isSubscribed() { return isSubscribed; }

        public static Params of(List<MediaInfo> sounds, long categoryId, boolean isSubscribed) { return new Params(sounds, categoryId, isSubscribed); }
    }
}
