package events;

/**
 * Posted when the questionnaire page with this position is destroyed, so its widgets let go.
 */
public class DetachedEvent {
    private final int id;

    public DetachedEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
