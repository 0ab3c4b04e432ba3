/*
 * Pairs a state code with the details of a progress item: title, duration in milliseconds and
 * summary. ProgressState maps integer codes 1 and 2 to ACTIVE and NON_ACTIVE, with UNKNOWN for
 * anything else, and createEmpty builds a placeholder. Both constructors end with the same fields
 * set; the four-argument one builds the ProgressDetail itself.
 */
package app.lorranor;

public class Progress {

    public static class ProgressDetail {

        public final String title;

        public String getTitle() {
            return this.title;
        }

        /**
         * Milliseconds, as the name says; createEmpty stores -1 here.
         */
        public final long durationMillis;

        public long getDurationMillis() {
            return this.durationMillis;
        }

        public final String summary;

        public String getSummary() {
            return this.summary;
        }

        public ProgressDetail(String title, long durationMillis, String summary) {
            this.title = title;
            this.durationMillis = durationMillis;
            this.summary = summary;
        }
    }

    public enum ProgressState {
        ACTIVE(1),
        NON_ACTIVE(2),

        UNKNOWN(-1);

        /**
         * Codes are distinct, so fromCode can return the first match.
         */
        public final int code;

        public int getCode() {
            return this.code;
        }

        ProgressState(int number) {
            this.code = number;
        }

        public static ProgressState[] getAll() {
            return new ProgressState[]{
                    ProgressState.ACTIVE,
                    ProgressState.NON_ACTIVE,
                    ProgressState.UNKNOWN};
        }
        /**
         * Linear scan: fromCode(2) gives NON_ACTIVE and fromCode(0) gives UNKNOWN, never null.
         */
        public static ProgressState fromCode(int n) {
            for (ProgressState programType : ProgressState.values()) {
                if (programType.getCode() == n) {
                    return programType;
                }
            }
            return ProgressState.UNKNOWN;
        }
    }

    public final ProgressState state;

    public ProgressState getState() {
        return this.state;
    }

    public final ProgressDetail detail;

    public ProgressDetail getDetail() {
        return this.detail;
    }

    public Progress(ProgressState state, ProgressDetail detail) {
        this.state = state;
        this.detail = detail;
    }

    public Progress(ProgressState state, String title, long durationMillis, String summary) {
        this.state = state;
        this.detail = new ProgressDetail(title, durationMillis, summary);
    }

    /**
     * Builds a fresh NON_ACTIVE instance on each call, with empty title and summary and a duration
     * of -1, so callers get an object rather than null.
     */
    public static Progress createEmpty() {
        ProgressDetail detail = new ProgressDetail("", -1, "");
        return new Progress(ProgressState.NON_ACTIVE, detail);
    }


}
