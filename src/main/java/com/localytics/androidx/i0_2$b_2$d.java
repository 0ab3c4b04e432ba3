/*
 * Converts minutes to milliseconds, so 5 gives 300000.
 */
package com.localytics.androidx;

public class i0_2$b_2$d implements k0_2
{
    @Override
    public Object a(Object inputs)
    {
        long minutes = ((Number) inputs).longValue();
        if (minutes <= 0)
        {
            // Zero or negative input yields -1 as a Long rather than a duration.
            return -1L;
        }
        return minutes * 60 * 1000;
    }
}
