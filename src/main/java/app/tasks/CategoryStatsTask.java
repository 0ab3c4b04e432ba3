/*
 * Collects one Timed summary per activity type over a date range from the sound repository and
 * hands them to the callback as a read-only map. The range arrives as a CategoryDateRange input.
 * Validation comes first and throws rather than calling the callback, so bad input produces no
 * result for the caller.
 */
package app.tasks;

import app.repository2.SoundRepository;
import app.runner.TaskRunner;
import app.lorranor.ActivityType;
import app.lorranor.Timed;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CategoryStatsTask extends BackgroundTask {
    public interface CategoryStatsCallback {
        void onLoaded(Map<ActivityType, Timed> summary);
    }

    public final SoundRepository statsRepository;
    public final CategoryStatsCallback callback;

    public CategoryStatsTask(TaskRunner runner,
                             SoundRepository  statsRepository,
                             CategoryStatsCallback callback) {
        super(runner);
        this.statsRepository = statsRepository;
        this.callback = callback;
    }

    // Takes the end date first, then the start date.
    public static final class CategoryDateRange {
        public final Date endDate;
        public final Date startDate;

        public CategoryDateRange(Date endDate, Date startDate) {
            this.endDate = endDate;
            this.startDate = startDate;
        }

        public static CategoryDateRange of(Date endDate, Date startDate) {
            return new CategoryDateRange(endDate, startDate);
        }
    }

    @Override
    public void process() {
        // Equal start and end dates pass, since only an end strictly before the start is rejected.
        if (getInput() == null || ((CategoryDateRange) getInput()).endDate.before(((CategoryDateRange) getInput()).startDate)) {
            throw new IllegalArgumentException("Illegal input parameters");
        }
        Date startDate = ((CategoryDateRange) getInput()).startDate;
        Date endDate = ((CategoryDateRange) getInput()).endDate;
        Map<ActivityType, Timed> summary =
                new HashMap<>(4);
        // The repository takes the start date before the end date, the reverse of the parameter
        // class.
        summary.put(ActivityType.SOUNDSCAPE, statsRepository.getSummary(ActivityType.SOUNDSCAPE, startDate, endDate));
        summary.put(ActivityType.IMAGERY, statsRepository.getSummary(ActivityType.IMAGERY, startDate, endDate));
        summary.put(ActivityType.BREATH, statsRepository.getSummary(ActivityType.BREATH, startDate, endDate));
        summary.put(ActivityType.MEDITATION, statsRepository.getSummary(ActivityType.MEDITATION, startDate, endDate));
        // Wrapping the map makes any put from the callback throw UnsupportedOperationException, so
        // the callback always sees exactly these four entries: soundscape, imagery, breath and
        // meditation.
        Map<ActivityType, Timed> unmodifiable = Collections.unmodifiableMap(summary);
        this.callback.onLoaded(unmodifiable);
    }
}
