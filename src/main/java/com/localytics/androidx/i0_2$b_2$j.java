/*
 * Converts seconds to milliseconds after intValue truncation; 10 becomes 10000 as a Long.
 */
package com.localytics.androidx;

public class i0_2$b_2$j implements k0_2
{
    @Override
    public Object a(Object value) {
        return ((Number) value).intValue() * 1000L;
    }
}
