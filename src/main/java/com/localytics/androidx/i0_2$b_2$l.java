/*
 * Clamps the integer value to the range 0 to 100, so 150 yields 100.
 */
package com.localytics.androidx;

public class i0_2$b_2$l implements k0_2
{
    @Override
    public Object a(Object value)
    {
        return Math.max(0, Math.min(100, ((Number)value).intValue()));
    }
}
