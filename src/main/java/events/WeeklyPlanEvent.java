package events;

import app.lorranor.Summary;

/**
 * Carries the first week of the fetched plan to the questionnaire's result page.
 */
public class WeeklyPlanEvent {
    private final Summary summary;

    public WeeklyPlanEvent(Summary summary) {
        this.summary = summary;
    }

    public Summary getSummary() {
        return summary;
    }
}
