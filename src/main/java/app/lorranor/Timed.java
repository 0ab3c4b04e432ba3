/*
 * Base class for anything stamped with a timestamp; TimedActivity adds the activity type and a
 * duration, and passes the timestamp up through super.
 */
package app.lorranor;

public class Timed {

    public final long timestamp;

    public Timed(long timestamp) {
        this.timestamp = timestamp;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public static class TimedActivity extends Timed {

        public final ActivityType type;

        public ActivityType getType() {
            return this.type;
        }

        /**
         * The unit is not fixed here; it is whatever the caller passes.
         */
        public final long duration;

        public long getDuration() {
            return this.duration;
        }

        public TimedActivity(long timestamp, ActivityType type, long duration) {
            super(timestamp);
            this.type = type;
            this.duration = duration;
        }
    }
}
