/*
 * Makes a topic the current session source in the therapy state and then passes the same topic to
 * the listener. A missing Params input is rejected with an IllegalArgumentException before
 * anything is stored.
 */
package app.tasks;

import app.repository2.TherapyState;
import app.lorranor.LorranorTopic;
import app.runner.TaskRunner;

public class PlayScapeUseCase extends BackgroundTask<PlayScapeUseCase.Params> {

    public final TherapyState store;
    public final Listener listener;

    public PlayScapeUseCase(TaskRunner taskRunner, TherapyState store, Listener listener) {
        super(taskRunner);
        this.listener = listener;
        this.store = store;
    }

    @Override
    public void process() {
        Params params = getInput();
        if (params == null) {
            throw new IllegalArgumentException("Params cannot be null");
        }
        // The topic is stored before the listener runs, so a listener that reads the therapy state
        // already finds it there as the session source.
        store.setSessionSource(params.getItem());
        listener.accept(params.getItem());
    }

    public static final class Params {

        public final LorranorTopic item;

        public Params(LorranorTopic item) {
            this.item = item;
        }

        private LorranorTopic getItem() {
            return item;
        }

        public static Params of(LorranorTopic item) { return new Params(item);}
    }

    public interface Listener {

        void accept(LorranorTopic item);
    }
}
