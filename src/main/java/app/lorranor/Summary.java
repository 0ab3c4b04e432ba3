/*
 * Holds minute totals (total, completed and target) and raw lists of completed and pending
 * sessions. DailyPlan.getSession returns these, using all zeros and empty lists as its
 * placeholder.
 */
package app.lorranor;

import java.util.List;

public class Summary {

    public final long totalMinutes;

    public long getTotalMinutes() {
        return this.totalMinutes;
    }

    public final long completedMinutes;

    public long getCompletedMinutes() {
        return this.completedMinutes;
    }

    public final long targetMinutes;

    public long getTargetMinutes() {
        return this.targetMinutes;
    }

    public final List completedSessions;

    public List getCompletedSessions() {
        return this.completedSessions;
    }

    public final List pendingSessions;

    public List getPendingSessions() {
        return this.pendingSessions;
    }

    /**
     * Nothing checks that completed minutes stay within the total or the target; the values are
     * stored as given.
     */
    public Summary(
            long totalMinutes,
            long completedMinutes,
            long targetMinutes,
            List completedSessions,
            List pendingSessions) {

        this.totalMinutes = totalMinutes;
        this.completedMinutes = completedMinutes;
        this.targetMinutes = targetMinutes;
        this.completedSessions = completedSessions;
        this.pendingSessions = pendingSessions;
    }
}
