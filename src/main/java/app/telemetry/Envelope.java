/*
 * Immutable named container for a list of items, created through a chained builder whose item list
 * starts empty.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Envelope {
    public static final Envelope DEFAULT = Envelope.builder().build();


    public final String name;

    /**
     * Untyped list, so any element type is accepted.
     */
    public final List items;


    public Envelope(String name, List items) {
        this.name = name;
        this.items = items;
    }

    public static EnvelopeBuilder builder() {
        return new EnvelopeBuilder();
    }

    public List getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public static final class EnvelopeBuilder {

        public String name = "";

        public List items = new ArrayList<>();

        public Envelope build() {
            // Wraps the builder's list in a read-only view instead of copying it; the list passed
            // to setItems is the one wrapped.
            return new Envelope(name, Collections.unmodifiableList(items));
        }

        public EnvelopeBuilder setItems(List items) {
            this.items = items;
            return this;
        }

        public EnvelopeBuilder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
