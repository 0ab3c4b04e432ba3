/*
 * Converts seconds, truncated to int, to milliseconds as a Long; 3 gives 3000.
 */
package com.localytics.androidx;

public class i0_2$b_2$i implements k0_2
{
    @Override
    public Object a(Object value) {
        return ((Number) value).intValue() * 1000L;
    }
}
