/*
 * Carries a Throwable as an immutable event value.
 */
package app.event;

public class ErrorEvent {
  public final Throwable error;

  public ErrorEvent(Throwable error) {
    this.error = error;
  }
}
