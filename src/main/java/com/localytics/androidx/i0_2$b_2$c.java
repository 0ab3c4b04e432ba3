/*
 * Converts minutes to milliseconds, treating zero or negative input as 6 minutes, so the result is
 * 360000.
 */
package com.localytics.androidx;

public class i0_2$b_2$c implements k0_2
{
    @Override
    public Object a(Object inputs)
    {
        long minutes = ((Number) inputs).longValue();
        if (minutes <= 0)
        {
            minutes = 6;
        }
        return minutes * 60 * 1000;
    }
}
