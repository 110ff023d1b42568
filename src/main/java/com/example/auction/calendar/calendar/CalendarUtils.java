/*
 * Returns the current date in the device time zone as yyyy-MM-dd text, formatted with a fixed
 * Chinese locale.
 */
package com.example.auction.calendar.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {
    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurentData() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
