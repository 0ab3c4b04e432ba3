/*
 * Records one session in the sound repository from a date and a delay in milliseconds, both taken
 * from the Params input. Nothing is reported back to a caller. A missing Params input throws
 * IllegalArgumentException before the repository is touched.
 */
package app.tasks;

import app.repository2.SoundRepository;
import app.runner.TaskRunner;

import java.util.Date;

public class ScheduleUseCase extends BackgroundTask<ScheduleUseCase.Params> {

    public final SoundRepository scheduler;

    public ScheduleUseCase(TaskRunner taskRunner, SoundRepository scheduler) {
        super(taskRunner);
        this.scheduler = scheduler;
    }

    @Override
    public void process() {
        Params params = getInput();
        if (params == null) {
            throw new IllegalArgumentException("Params cannot be null");
        }
        long delay = params.getDelayMillis();
        Date date = params.getDate();
        // Both values are handed over as given, with no check here on a null date or a negative
        // delay.
        scheduler.saveSession(date, delay);
    }

    public static final class Params {

        public final Date date;
        public final long delayMillis;

        public Params(Date date, long delayMillis) {
            this.date = date;
            this.delayMillis = delayMillis;
        }

        private long getDelayMillis() {
            return delayMillis;
        }

        private Date getDate() {
            return date;
        }

        public static Params of(Date date, long delayMillis) { return new Params(date, delayMillis);}
    }
}
