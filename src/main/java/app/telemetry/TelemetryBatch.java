/*
 * Immutable batch of telemetry: a time window, a list of event envelopes, client limits and a
 * source label, assembled with a builder. Events are appended one at a time with addEvent, and
 * build puts the list behind a read-only view. encode hands the finished batch to EventSerializer
 * and returns the bytes it produces.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.serialization.EventSerializer;

public final class TelemetryBatch {
    /**
     * Window and client are null in DEFAULT and the event list is empty.
     */
    public static final TelemetryBatch DEFAULT = TelemetryBatch.builder().build();


    public final TimeWindow window;

    public final List events;

    public final Limits client;

    public final String source;


    public TelemetryBatch(TimeWindow window, List events, Limits client, String source) {
        this.window = window;
        this.events = events;
        this.client = client;
        this.source = source;
    }


    public static TelemetryBatchBuilder builder() {
        return new TelemetryBatchBuilder();
    }

    public String getSource() {
        return source;
    }

    public Limits getClient() {
        return client;
    }

    public List getEvents() {
        return events;
    }

    public TimeWindow getWindow() {
        return window;
    }

    public byte[] encode() {
        return EventSerializer.serialize(this);
    }

    public static final class TelemetryBatchBuilder {

        public TimeWindow window = null;

        public List events = new ArrayList<>();

        public Limits client = null;

        public String source = "";

        /**
         * Appends in call order and returns the builder for chaining.
         */
        public TelemetryBatchBuilder addEvent(Envelope envelope) {
            events.add(envelope);
            return this;
        }

        public TelemetryBatch build() {
            // The view is not a copy, so the builder's list backs the built batch.
            return new TelemetryBatch(window, Collections.unmodifiableList(events), client, source);
        }

        public TelemetryBatchBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public TelemetryBatchBuilder setClient(Limits client) {
            this.client = client;
            return this;
        }

        public TelemetryBatchBuilder setWindow(TimeWindow window) {
            this.window = window;
            return this;
        }
    }
}
