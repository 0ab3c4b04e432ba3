/*
 * Declares saving a timed session and reading sessions, optionally capped, or a Timed summary for
 * a date range.
 */
package app.repository2;

import app.lorranor.ActivityType;
import app.lorranor.Timed;

import java.util.Date;
import java.util.List;

public interface SoundRepository {
    Timed getSummary(ActivityType activityType, Date from, Date to);
    void saveSession(Date now, long duration);

    List getSessionsLimited(ActivityType activityType, Date from, Date to, int limit);
    List getSessions(Date from, Date to);
}
