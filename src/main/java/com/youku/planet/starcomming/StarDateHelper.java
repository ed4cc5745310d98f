/*
 * Counts calendar days between two dates by moving both to local midnight and dividing the gap by
 * the length of a day.
 */
package com.youku.planet.starcomming;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar-day arithmetic for the event's dates.
 */
public final class StarDateHelper {

    /**
     * Calendar days from the day of from to the day of to, in the device's time zone; negative
     * when to lies before from.
     */
    public static int daysBetween(Date from, Date to) {
        // Rounding instead of truncating absorbs days that are not 24 hours long: across a
        // daylight-saving change the midnight gap can be 23 hours, 0.958 days, which rounds to 1.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24 * 3600 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
