package com.dallato.kylibrary.uitls;

import android.content.Context;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Times are epoch milliseconds; patterns are SimpleDateFormat patterns
 * (the constants below, or any other). Text that cannot be parsed gives 0 (or false).
 */
public class TimeUtil {

    /** Date and time to the minute, as the time pickers show it. */
    public static final String dateFormat = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatMS = "mm:ss";
    public static final String dateFormatM_D = "MM-dd";
    public static final String dateFormatYMOfChinese = "yyyy年MM月";
    public static final String dateFormatYMDofChinese = "yyyy年MM月dd日";

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * The time in the pattern, e.g. (0, dateFormatYMD) in UTC+8 gives "1970-01-01".
     */
    public static String formatDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * The same as {@link #formatDate(long, String)}.
     */
    public static String getStringByFormat(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * Now, in milliseconds.
     */
    public static long getDateLongMills() {
        return System.currentTimeMillis();
    }

    /**
     * Parses the text with the pattern; 0 when it does not match.
     */
    public static long getDatelongMills(String pattern, String text) {
        Date date = parse(pattern, text);
        return date == null ? 0 : date.getTime();
    }

    private static Date parse(String pattern, String text) {
        if (pattern == null || text == null) {
            return null;
        }
        try {
            return format(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Now in the pattern.
     */
    public static String getCurrentDate(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    /**
     * The first day of the month of the time, at 00:00:00, in the pattern.
     */
    public static String getFirstDayOfMonth(long millis, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setTimeOfDay(calendar, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * The last day of the month of the time, at 23:59:59, in the pattern.
     */
    public static String getLastDayOfMonth(long millis, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeOfDay(calendar, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * The date moved by amount units of the Calendar field, in the pattern; e.g. (now, p,
     * Calendar.DATE, -7) is a week ago.
     */
    public static String getStringByOffset(Date date, String pattern, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, amount);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * Now moved by the hours (negative for the past), in the pattern.
     */
    public static String getNextHour(int hours, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * Today at hour:minute, seconds set too, in the pattern.
     */
    public static String getNowTime(int hour, int minute, int second, String pattern) {
        Calendar calendar = Calendar.getInstance();
        setTimeOfDay(calendar, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * Today at hour:minute:second, in the pattern; e.g. (23, 59, 59, dateFormatYMDHMS) is the
     * last second of today.
     */
    public static String getNowTimeWiSecond(int hour, int minute, int second, String pattern) {
        Calendar calendar = Calendar.getInstance();
        setTimeOfDay(calendar, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    private static void setTimeOfDay(Calendar calendar, int hour, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
    }

    /**
     * True when both times fall on the same calendar day.
     */
    public static boolean isSameData(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.ERA) == b.get(Calendar.ERA)
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the end is later than the start; false when either does not parse.
     */
    public static boolean compareTwoTime(String startTime, String endTime, String pattern) {
        Date start = parse(pattern, startTime);
        Date end = parse(pattern, endTime);
        return start != null && end != null && end.getTime() > start.getTime();
    }

    /**
     * Hours from start to end as decimal text, e.g. "1.5"; "NaN" when either does not parse.
     */
    public static String getTimeDifferenceHour(String startTime, String endTime, String pattern) {
        Date start = parse(pattern, startTime);
        Date end = parse(pattern, endTime);
        if (start == null || end == null) {
            return String.valueOf(Double.NaN);
        }
        return String.valueOf((end.getTime() - start.getTime()) / (double) HOUR);
    }

    /**
     * Minutes given as text ("5", "1.5") in milliseconds; 0 when it is not a number.
     */
    public static long minToMills(String minutes) {
        if (minutes == null) {
            return 0;
        }
        try {
            return (long) (Double.parseDouble(minutes.trim()) * MINUTE);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Milliseconds from start to end. An end of 0 (still running) counts up to now.
     */
    public static long formatTwoDate3(long startTime, long endTime) {
        long end = endTime > 0 ? endTime : System.currentTimeMillis();
        return Math.max(0, end - startTime);
    }

    /**
     * A duration in milliseconds as text with hours, minutes and seconds, e.g. "1h 5min 3s".
     */
    public static String formatTwoDate2(long millis) {
        return formatDuration(millis, true);
    }

    /**
     * A stop length in milliseconds with days, hours and minutes, e.g. "2h 5min".
     */
    public static String formatTime(long millis) {
        return formatDuration(millis, false);
    }

    /**
     * A stop length in milliseconds down to seconds, e.g. "2h 5min 8s".
     */
    public static String formatTimes(long millis) {
        return formatDuration(millis, true);
    }

    /**
     * Leading units that are zero are left out; a duration under the smallest unit shown gives
     * that unit with 0.
     */
    private static String formatDuration(long millis, boolean withSeconds) {
        long rest = Math.max(0, millis);
        long days = rest / DAY;
        rest %= DAY;
        long hours = rest / HOUR;
        rest %= HOUR;
        long minutes = rest / MINUTE;
        rest %= MINUTE;
        long seconds = rest / SECOND;

        Context context = BaseApplication.context();
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            append(sb, unit(context, R.string.kylibrary_unit_day, "%dd", days));
        }
        if (days > 0 || hours > 0) {
            append(sb, unit(context, R.string.kylibrary_unit_hour, "%dh", hours));
        }
        if (withSeconds) {
            if (sb.length() > 0 || minutes > 0) {
                append(sb, unit(context, R.string.kylibrary_unit_minute, "%dmin", minutes));
            }
            append(sb, unit(context, R.string.kylibrary_unit_second, "%ds", seconds));
        } else {
            append(sb, unit(context, R.string.kylibrary_unit_minute, "%dmin", minutes));
        }
        return sb.toString();
    }

    private static String unit(Context context, int resId, String fallback, long value) {
        String pattern = context != null ? context.getString(resId) : fallback;
        return String.format(Locale.getDefault(), pattern, value);
    }

    private static void append(StringBuilder sb, String part) {
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(part);
    }
}
