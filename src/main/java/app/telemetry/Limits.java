/*
 * Immutable holder for a single Range, built through a builder whose range defaults to null, so
 * DEFAULT carries no range.
 */
package app.telemetry;

public final class Limits {
    public static final Limits DEFAULT = Limits.builder().build();


    public final Range range;


    public Limits(Range range) {
        this.range = range;
    }


    public static LimitsBuilder builder() {
        return new LimitsBuilder();
    }

    public Range getRange() {
        return range;
    }

    public static final class LimitsBuilder {

        /**
         * Stays null unless setRange is called, and getRange then returns null.
         */
        public Range range = null;

        public Limits build() {
            return new Limits(range);
        }

        public LimitsBuilder setRange(Range range) {
            this.range = range;
            return this;
        }
    }
}
