/*
 * Formats time values as text: playback durations become clock strings, and past timestamps become
 * relative phrases in Chinese, or dates for anything older than a week.
 */
package com.youku.utils;

import com.youku.utils.provider.BaseProvider;
import com.youku.utils.provider.DeviceInfoProvider;
import com.youku.utils.provider.FlymeChecker;
import com.youku.utils.provider.MiuiChecker;
import com.youku.utils.provider.NetworkProvider;
import com.youku.utils.provider.ScreenInfoProvider;
import com.youku.utils.provider.ToastProvider;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

    static {
        Arrays.asList(new BaseProvider[] { new NetworkProvider(), new ToastProvider(),
                new DeviceInfoProvider(), new MiuiChecker(),
                new FlymeChecker(), new ScreenInfoProvider() });
    }

    public static String formatDuration(long duration) {
        StringBuilder stringBuilder = new StringBuilder();

        // Milliseconds are truncated to whole seconds before the hours and minutes are split off.
        // For example, 3723000 gives 3723 s, which is 1 hour, 2 minutes and 3 seconds, printed as
        // "1:02:03".
        int seconds = (int) (duration / 1000);
        int hour = seconds / 3600;

        seconds = seconds - hour * 3600;

        int min = seconds / 60;
        int sec = seconds - min * 60;

        if (hour > 0) {
            stringBuilder.append(hour);
            stringBuilder.append(":");
            appendTwoDigits(stringBuilder, min);
            stringBuilder.append(":");
            appendTwoDigits(stringBuilder, sec);
        } else {
            // Under an hour the minutes are not padded, so 65000 ms prints as "1:05".
            stringBuilder.append(min);
            stringBuilder.append(":");
            appendTwoDigits(stringBuilder, sec);
        }
        return stringBuilder.toString();
    }

    private static void appendTwoDigits(StringBuilder stringBuilder, int number) {
        if (number < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(number);
    }

    /**
     * @param mseconds 时间戳（秒）
     */
    public static String formatRelativeTime(long mseconds) {
        String ret = "";
        long minute = 60;
        long hour = minute * 60;
        long day = hour * 24;

        // The input is in seconds. It is scaled to milliseconds for the Date calls further down,
        // and divided back to get seconds for the difference.
        mseconds = mseconds * 1000;

        long seconds = mseconds / 1000;
        long currentSeconds = System.currentTimeMillis() / 1000;
        long diff = currentSeconds - seconds;

        // Timestamps in the future are clamped to zero, so they show as 刚刚.
        if (diff < 0)
            diff = 0;

        if (diff < 10) {
            ret = "刚刚";
        } else if (diff < minute) {
            ret = String.format("%d秒前", diff);
        } else if (diff < hour) {
            // The units are truncated, not rounded, so a difference of 7199 s is 1小时前 and one of
            // 119 s is 1分钟前.
            ret = String.format("%d分钟前", diff / minute);
        } else if (diff < day) {
            ret = String.format("%d小时前", diff / hour);

        } else if (diff < day * 7) {
            ret = String.format("%d天前", diff / day);
        } else {
            Calendar today = Calendar.getInstance();
            Calendar lastDate = Calendar.getInstance();

            lastDate.setTime(new Date(mseconds));

            // The year is compared in the default time zone, and it is left out of the date when
            // the timestamp falls in the current calendar year.
            boolean isSameYear = today.get(Calendar.YEAR) == lastDate
                    .get(Calendar.YEAR);

            SimpleDateFormat df = null;

            if (isSameYear) {
                df = new SimpleDateFormat("MM月dd日");
            } else {
                df = new SimpleDateFormat("yyyy年MM月dd日");
            }

            ret = df.format(new Date(mseconds));
        }

        return ret;
    }
}
