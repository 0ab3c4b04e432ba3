/*
 * Converts whole seconds to milliseconds; the long multiplier keeps large counts from overflowing
 * int.
 */
package com.localytics.androidx;

public class i0_2$b_2$h implements k0_2
{
    @Override
    public Object a(Object value) {
        return ((Number) value).intValue() * 1000L;
    }
}
