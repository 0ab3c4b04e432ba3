/*
 * Fetches a capped number of soundscape and meditation entries for a date range and keeps only
 * those that reach the one-minute threshold, passing both lists to the callback. The range comes
 * from a SessionDateRange input. A null input, or an end before the start, throws
 * IllegalArgumentException instead of calling back.
 */
package app.tasks;

import app.repository2.SoundRepository;
import app.runner.TaskRunner;
import app.lorranor.ActivityType;
import app.lorranor.Timed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LongSessionsTask extends BackgroundTask {
    public interface LongSessionsCallback {
        void onSessionsLoaded(List<Timed> soundscapeSessions, List<Timed> meditationSessions);
    }

    /**
     * Equals 60,000 ms; filterLong compares each entry's getTimestamp value against it.
     */
    public static final long MIN_DURATION_MS = TimeUnit.MINUTES.toMillis(1);

    public final SoundRepository statsRepository;
    public final LongSessionsCallback callback;

    public LongSessionsTask(TaskRunner runner,
                            SoundRepository statsRepository,
                            LongSessionsCallback callback) {
        super(runner);
        this.statsRepository = statsRepository;
        this.callback = callback;
    }

    // Takes the end date first, then the start date.
    public static final class SessionDateRange {
        public final Date endDate;
        public final Date startDate;

        public SessionDateRange(Date endDate, Date startDate) {
            this.endDate = endDate;
            this.startDate = startDate;
        }

        public static SessionDateRange of(Date endDate, Date startDate) {
            return new SessionDateRange(endDate, startDate);
        }
    }

    @Override
    public void process() {
        if (getInput() == null || ((SessionDateRange) getInput()).endDate.before(((SessionDateRange) getInput()).startDate)) {
            throw new IllegalArgumentException("Illegal input parameters");
        }
        Date startDate = ((SessionDateRange) getInput()).startDate;
        Date endDate = ((SessionDateRange) getInput()).endDate;
        // The caps apply before filtering, so the callback gets at most 4 soundscapes and 3
        // meditations, and fewer when short entries are dropped.
        List<Timed> soundscapes = this.statsRepository.getSessionsLimited(ActivityType.SOUNDSCAPE, startDate, endDate, 4);
        List<Timed> meditations =
            filterLong(this.statsRepository.getSessionsLimited(ActivityType.MEDITATION, startDate, endDate, 3));
        List<Timed> filtered = filterLong(soundscapes);
        this.callback.onSessionsLoaded(filtered, meditations);
    }

    /**
     * Builds a new list and leaves the argument untouched; for values 30,000, 60,000 and 90,000 it
     * keeps the last two, since equality passes.
     */
    public final List<Timed> filterLong(List<Timed> t) {
        List<Timed> output = new ArrayList<>();
        for (Timed detail : t) {
            if (detail.getTimestamp() >= MIN_DURATION_MS) {
                output.add(detail);
            }
        }
        return output;
    }

}
