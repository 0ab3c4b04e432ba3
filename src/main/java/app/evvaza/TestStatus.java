/*
 * Four states for a test run; allStatuses returns a new array in declaration order.
 */
package app.evvaza;

public enum TestStatus {
    NOT_STARTED,
    IN_PROGRESS,
    SUCCESS,
    FAILED;

    public static TestStatus[] allStatuses() {
        return new TestStatus[] {
                NOT_STARTED,
                IN_PROGRESS,
                SUCCESS,
                FAILED
        };
    }
}
