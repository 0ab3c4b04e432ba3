/*
 * Converts a day count to milliseconds, clamping negatives to zero; 2 gives 172800000.
 */
package com.localytics.androidx;

public class i0_2$b_2$a implements k0_2
{
    @Override
    public Object a(Object value)
    {
        return Math.max(0, ((Number)value).longValue() * 86400000L);
    }
}
