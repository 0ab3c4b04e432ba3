/*
 * Turns a course into the active daily plan. It first gives every tip that has tracks the title of
 * its first track's sound file and saves it. It then builds a DailyPlan stamped with the injected
 * clock's time, stores it as the active session, and passes it to onSynced. A null input goes
 * straight to onEmpty without touching the store.
 */
package app.tasks;

import java.util.List;
import app.repository2.TherapyState;
import app.lorranor.Course;
import app.lorranor.DailyPlan;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;
import app.runner.TaskRunner;

import java.util.Date;

public class SoundScapeSyncUseCase extends BackgroundTask<SoundScapeSyncUseCase.Params> {

    public final TherapyState store;
    public final SoundSource soundSource;
    public final Clock clock;
    public final Callback callback;

    public SoundScapeSyncUseCase(TaskRunner taskRunner, TherapyState store, SoundSource soundSource, Clock clock, Callback callback) {
        super(taskRunner);
        this.callback = callback;
        this.store = store;
        this.soundSource = soundSource;
        this.clock = clock;
    }

    @Override
    public void process() {
        Params params = getInput();
        if (params == null) {
            callback.onEmpty();
            return ;
        }
        Course course = params.getScape();
        // Tips come from an unchecked cast of the course's tip list to SoundScape. Titles are
        // filled before the plan is built, with one save per tip that has tracks.
        for (SoundScape tip : (List<SoundScape>) course.getTips()) {
            fillTitle(tip);
        }
        DailyPlan session = new DailyPlan(clock.now(), course.getProgram(), course.getLessons(), course.getSessions());
        // The plan is stored before the callback, so onSynced can read it back from the therapy
        // state.
        store.setActiveSession(session);
        callback.onSynced(session);
    }

    public final void fillTitle(SoundScape scape) {
        // A scape with no tracks keeps its title and is not saved; only the first track's sound
        // decides the title.
        if (!scape.getTracks().isEmpty()) {
            SoundScape.Track track = scape.getTracks().get(0);
            scape.setTitle(soundSource.getSoundFile(track.getSoundId()).title);
            soundSource.saveScape(scape);
        }
    }

    public interface Callback {

        void onSynced(DailyPlan session);

        void onEmpty();
    }

    public interface SoundSource {

        SoundFile getSoundFile(long soundId);

        void saveScape(SoundScape scape);
    }

    public interface Clock {

        Date now();
    }

    public static final class Params {

        public final Course scape;

        public Params(Course scape) {
            this.scape = scape;
        }

        private Course getScape() {
            return scape;
        }

        public static Params of(Course scape) { return new Params(scape);}
    }
}
