/*
 * Converts seconds to milliseconds; input is truncated to int, so 2.7 gives 2000.
 */
package com.localytics.androidx;

public class i0_2$b_2$g implements k0_2
{
    @Override
    public Object a(Object value) {
        return ((Number) value).intValue() * 1000L;
    }
}
