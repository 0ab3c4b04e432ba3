/*
 * Single-method conversion from one object to another, passed to transport factories.
 */
package app.events;

public interface Transformer {
    Object transform(Object o);
}
