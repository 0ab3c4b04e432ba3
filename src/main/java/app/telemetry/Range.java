/*
 * Immutable pair of long bounds, lower and upper, built through a chained builder with both bounds
 * defaulting to zero.
 */
package app.telemetry;

public final class Range {
    public static final Range DEFAULT = Range.builder().build();


    public final long lower;

    public final long upper;


    /**
     * No ordering check is made, so lower may exceed upper; DEFAULT has both bounds at zero.
     */
    public Range(long lower, long upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public static RangeBuilder builder() {
        return new RangeBuilder();
    }

    public long getLower() {
        return lower;
    }

    public long getUpper() {
        return upper;
    }

    public static final class RangeBuilder {

        public long lower = 0L;

        public long upper = 0L;

        /**
         * Reads the current bounds, so the builder can be changed and reused after build.
         */
        public Range build() {
            return new Range(lower, upper);
        }

        public RangeBuilder setLower(long lower) {
            this.lower = lower;
            return this;
        }

        public RangeBuilder setUpper(long upper) {
            this.upper = upper;
            return this;
        }
    }
}
