/*
 * Abstract event carrying an optional code, a payload and a priority; both factories build an
 * ImmutableEvent with a null code.
 */
package app.events;

public abstract class Event {

    public static Event ofHighestPriority(Object payload) {
        return new ImmutableEvent(null, payload, Priority.HIGHEST);
    }

    public static Event ofDefaultPriority(Object payload) {
        return new ImmutableEvent(null, payload, Priority.DEFAULT);
    }

    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

}
