/*
 * Pairs a support kind with a duration in minutes. Recommendations treats two supports as matching
 * when their kinds are equal and ignores the duration.
 */
package app.lorranor;

public class Support {

    public final long durationMinutes;

    public long getDurationMinutes() {
        return this.durationMinutes;
    }

    public final SupportKind kind;

    public SupportKind getKind() {
        return this.kind;
    }

    /**
     * Kind comes before duration here, unlike the field order.
     */
    public Support(SupportKind kind, long durationMinutes) {
        this.kind = kind;
        this.durationMinutes = durationMinutes;
    }

    public enum SupportKind {
        ENVIRONMENTAL,
        MUSIC,
        THERAPEUTICAL;

        public static SupportKind[] getAll() {
            return new SupportKind[]{
                    SupportKind.ENVIRONMENTAL,
                    SupportKind.MUSIC,
                    SupportKind.THERAPEUTICAL};
        }
    }
}
