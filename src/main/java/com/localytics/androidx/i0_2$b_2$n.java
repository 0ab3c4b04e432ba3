/*
 * Converts seconds to milliseconds, clamping negatives to zero; -3 gives 0.
 */
package com.localytics.androidx;

public class i0_2$b_2$n implements k0_2
{
    @Override
    public Object a(Object value)
    {
        return Math.max(0, ((Number)value).longValue() * 1000L);
    }
}
