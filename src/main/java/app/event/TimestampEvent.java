/*
 * Immutable event holding one long timestamp, also exposed through a getter.
 */
package app.event;

public class TimestampEvent {
  public final long timestamp;

  public TimestampEvent(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
