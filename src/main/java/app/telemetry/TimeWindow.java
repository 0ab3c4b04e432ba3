/*
 * Immutable start and end pair of long values, built with a chained builder whose fields both
 * default to zero.
 */
package app.telemetry;

public final class TimeWindow {
    public static final TimeWindow DEFAULT = TimeWindow.builder().build();


    public final long start;

    public final long end;


    /**
     * No check relates start to end; the unit is whatever callers pass in.
     */
    public TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static TimeWindowBuilder builder() {
        return new TimeWindowBuilder();
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    public static final class TimeWindowBuilder {

        public long start = 0L;

        public long end = 0L;

        /**
         * Reads the current fields, so one builder can produce several windows.
         */
        public TimeWindow build() {
            return new TimeWindow(start, end);
        }

        public TimeWindowBuilder setEnd(long end) {
            this.end = end;
            return this;
        }

        public TimeWindowBuilder setStart(long start) {
            this.start = start;
            return this;
        }
    }
}
