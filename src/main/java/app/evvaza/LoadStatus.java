/*
 * Four stages of a load: not yet begun, running, succeeded or failed.
 */
package app.evvaza;

public enum LoadStatus {
    NOT_STARTED,
    IN_PROGRESS,
    SUCCESS,
    FAILED
}
