/*
 * Declares state for the active DailyPlan, its LorranorTopic source, a last-used date and a
 * history, plus a call that clears it.
 */
package app.repository2;

import app.lorranor.DailyPlan;
import app.lorranor.LorranorTopic;

import java.util.Date;
import java.util.List;

public interface TherapyState {
    DailyPlan getActiveSession();

    void setSessionSource(LorranorTopic topic);

    void clearState();

    Date getLastUsed();

    List getHistory();

    void setActiveSession(DailyPlan plan);

    void setLastUsed(Date now);
}
