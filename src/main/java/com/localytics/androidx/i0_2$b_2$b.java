/*
 * Converts minutes to milliseconds, treating zero or negative input as 10 minutes, so the result
 * is 600000.
 */
package com.localytics.androidx;

public class i0_2$b_2$b implements k0_2
{
    @Override
    public Object a(Object inputs)
    {
        long minutes = ((Number) inputs).longValue();

        if (minutes <= 0)
        {
            minutes = 10;
        }
        return minutes * 60 * 1000;
    }
}
