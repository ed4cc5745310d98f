/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, in the default time zone
 * with Locale.CHINA. Only FORMAT_HOUR_MINUTE selects the time pattern; any other int, such as 3,
 * gives the month-day pattern.
 */
package com.youku.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /** "MM月dd日", the default. */
    public static final int FORMAT_MONTH_DAY = 0;
    /** "HH:mm". */
    public static final int FORMAT_HOUR_MINUTE = 8;

    private DateUtils() {
    }

    public static String formatDate(long millis) {
        return formatDate(millis, FORMAT_MONTH_DAY);
    }

    public static String formatDate(long millis, int format) {
        String pattern = format == FORMAT_HOUR_MINUTE ? "HH:mm" : "MM月dd日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
