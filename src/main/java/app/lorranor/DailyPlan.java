/*
 * Holds one day's program with two lists of session summaries, and picks a summary by index:
 * primary entries first, then fallback entries reused in rotation, then an empty placeholder.
 */
package app.lorranor;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DailyPlan {

    public final List primarySessions;

    public List getPrimarySessions() {
        return this.primarySessions;
    }

    public final Program program;

    public Program getProgram() {
        return this.program;
    }

    public final List fallbackSessions;

    public List getFallbackSessions() {
        return this.fallbackSessions;
    }

    public final Date date;

    public Date getDate() {
        return this.date;
    }

    public DailyPlan(Date date, Program program, List primarySessions, List fallbackSessions) {
        this.date = date;
        this.program = program;
        this.primarySessions = primarySessions;
        this.fallbackSessions = fallbackSessions;
    }

    /**
     * id must be non-negative, since a negative id passes the first test and List.get throws. Ids
     * past the primary list wrap around the fallback list: with 3 primary and 2 fallback
     * summaries, id 5 gives 5 % 2 = 1, so fallback index 1.
     */
    public Summary getSession(int id) {
        if (id < primarySessions.size()) {
            return (Summary) primarySessions.get(id);
        } else if (!fallbackSessions.isEmpty()) {
            int index = id % fallbackSessions.size();
            return (Summary) fallbackSessions.get(index);
        } else {
            // With no fallback entries, an all-zero Summary with empty lists is returned rather
            // than null.
            return new Summary(0, 0, 0,
                    Collections.emptyList(),
                    Collections.emptyList());
        }
    }
}
