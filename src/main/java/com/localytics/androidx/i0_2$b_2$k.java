/*
 * Converts seconds to milliseconds, truncating fractions first; 1.5 gives 1000.
 */
package com.localytics.androidx;

public class i0_2$b_2$k implements k0_2
{
    @Override
    public Object a(Object value) {
        return ((Number) value).intValue() * 1000L;
    }
}
