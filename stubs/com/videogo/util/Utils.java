// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): time conversion.
package com.videogo.util;

import java.util.Calendar;

public class Utils {

    /** "yyyyMMddHHmmss" to a Calendar in the default time zone. */
    public static Calendar convert14Calender(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(4, 6)) - 1,
                Integer.parseInt(time.substring(6, 8)), Integer.parseInt(time.substring(8, 10)),
                Integer.parseInt(time.substring(10, 12)), Integer.parseInt(time.substring(12, 14)));
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
