/*
 * Passes the code 100, 104 or 105 through unchanged and maps any other value to 102.
 */
package com.localytics.androidx;

public class i0_2$b_2$e implements k0_2
{
    @Override
    public Object a(Object value)
    {
        // The input is narrowed with intValue first, so 104.9 matches case 104.
        final int responseCode = ((Number)value).intValue();
        
        switch (responseCode)
        {
            case 100:
                return 100;
            case 104:
                return 104;
            case 105:
                return 105;
            default:
                return 102;
        }
    }
}
