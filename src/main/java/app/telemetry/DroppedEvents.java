/*
 * Immutable record of how many telemetry events were dropped and why, built through a mutable
 * builder whose defaults give zero events with an unknown reason. The reason enum carries a
 * numeric code exposed through NumberedEnum, so encoders can write the number rather than the
 * constant name.
 */
package app.telemetry;

import app.encoding.NumberedEnum;

public final class DroppedEvents {
    /**
     * Built from builder defaults: zero events dropped, reason REASON_UNKNOWN.
     */
    public static final DroppedEvents DEFAULT = DroppedEvents.builder().build();


    public final long eventsDropped;

    public final DropReason reason;


    public DroppedEvents(long eventsDropped, DropReason reason) {
        this.eventsDropped = eventsDropped;
        this.reason = reason;
    }


    public static DroppedEventsBuilder builder() {
        return new DroppedEventsBuilder();
    }

    public long getEventsDropped() {
        return eventsDropped;
    }

    public DropReason getReason() {
        return reason;
    }

    public enum DropReason implements NumberedEnum {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);


        /**
         * Returned by getNumber; each constant has its own code, 0 through 6 in declaration order.
         */
        public final int code;

        DropReason(int code) {
            this.code = code;
        }

        @Override
        public int getNumber() {
            return code;
        }
    }

    public static final class DroppedEventsBuilder {

        public long eventsDropped = 0L;

        public DropReason reason = DropReason.REASON_UNKNOWN;

        public DroppedEvents build() {
            return new DroppedEvents(eventsDropped, reason);
        }

        public DroppedEventsBuilder setEventsDropped(long eventsDropped) {
            this.eventsDropped = eventsDropped;
            return this;
        }

        public DroppedEventsBuilder setReason(DropReason reason) {
            this.reason = reason;
            return this;
        }
    }
}
