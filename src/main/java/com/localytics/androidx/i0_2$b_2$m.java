/*
 * Converts minutes to milliseconds, clamping negatives to zero; 2 gives 120000.
 */
package com.localytics.androidx;

public class i0_2$b_2$m implements k0_2
{
    @Override
    public Object a(Object value)
    {
        return Math.max(0, ((Number)value).longValue() * 60000L);
    }
}
