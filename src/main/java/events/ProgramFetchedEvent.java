package events;

/**
 * Posted when the plan for the questionnaire's answers was fetched, or could not be.
 */
public class ProgramFetchedEvent {
    private final boolean success;

    public ProgramFetchedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
