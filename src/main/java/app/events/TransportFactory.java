/*
 * Builds an event transport for an application, optionally with an explicit encoding.
 */
package app.events;

public interface TransportFactory {
    EventTransport create(String application, Class appClass, Transformer transformer);

    EventTransport createWithEncoding(String application, Class appClass, Encoding encoding, Transformer transformer);
}
