/*
 * Concrete, final Event whose three fields are fixed at construction; payload and priority must be
 * non-null while code may be null, and equality and hashing follow all three fields.
 */
package app.events;

public final class ImmutableEvent extends Event {

    public final Integer code;

    public final Object payload;

    public final Priority priority;

    /**
     * Throws NullPointerException on a null payload or priority; a null code is kept as is.
     */
    public ImmutableEvent(Integer null_code, Object null_payload, Priority null_priority) {
        this.code = null_code;
        if (null_payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = null_payload;
        if (null_priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = null_priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Event subtype and compares through its getters, treating two null codes as
        // equal.
        if (o instanceof Event) {
            Event that = (Event) o;
            return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode())) && (this.payload.equals(that.getPayload())) && (this.priority.equals(that.getPriority()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes code, payload and priority in that order, with a null code contributing 0,
        // matching the fields that equals checks.
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code + ", "
                + "payload=" + payload + ", "
                + "priority=" + priority
                + "}";
    }

}
