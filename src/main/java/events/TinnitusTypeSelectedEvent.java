package events;

import app.lorranor.Support;

/**
 * Posted when the kind of soothing sound is chosen in the questionnaire.
 */
public class TinnitusTypeSelectedEvent {
    private final Support.SupportKind type;

    public TinnitusTypeSelectedEvent(Support.SupportKind type) {
        this.type = type;
    }

    public Support.SupportKind getType() {
        return type;
    }
}
