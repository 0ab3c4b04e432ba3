/*
 * Sends events, either as given or encoded for a destination.
 */
package app.events;

public interface EventTransport {
    void send(Event event);

    void sendEncoded(Event event, Destination destination);
}
