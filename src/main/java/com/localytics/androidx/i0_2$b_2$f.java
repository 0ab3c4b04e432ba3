/*
 * Turns a session timeout given in seconds into milliseconds and logs the outcome at DEBUG level
 * through i0_2.a().
 */
package com.localytics.androidx;

public class i0_2$b_2$f implements k0_2 {
    @Override
    public Object a(Object inputs) {
        long seconds = ((Number) inputs).longValue();
        // A negative value is logged as invalid and replaced by the 15-second default, giving
        // 15000.
        if (seconds < 0) {
            i0_2.a().f(s0_2.b_2.DEBUG,
                       String.format("Attempted to set invalid custom session timeout duration of: %d seconds. " +
                                         "Reverting to default value of %d seconds", seconds,
                                     15));
            return 15000L;
        } else if (seconds != 15) {
            i0_2.a().f(s0_2.b_2.DEBUG, String.format("Session timeout set to: %d seconds", seconds));
            return seconds * 1000;
        } else {
            // Exactly 15 only changes the log wording; the result is the same 15000.
            i0_2.a().f(s0_2.b_2.DEBUG,
                       String.format("Session timeout set to default value of %d seconds",
                                     15));
            return 15000L;
        }
    }

}
