/*
 * Formats and parses dates with SimpleDateFormat in the default locale. Dates are shifted by days
 * or hours, and a month's first or last day is found through Calendar in the default time zone.
 * Each DateStyle overload passes its constant's pattern on to the String version, and a null style
 * gives null.
 */
package com.selmeza.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Each constant holds a SimpleDateFormat pattern, which getValue hands to the String
     * overloads.
     */
    public enum DateStyle {
        YYYY_MM("yyyy-MM"),
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

        private final String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Formats the date with the pattern; a null date or pattern gives null. */
    public static String DateToString(Date date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        // A new format on each call means concurrent callers never share a SimpleDateFormat, which
        // is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String DateToString(Date date, DateStyle style) {
        return style == null ? null : DateToString(date, style.getValue());
    }

    /** Parses the text with the pattern; text that does not fit gives null. */
    public static Date StringToDate(String date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // With lenient off, a day 30 in February is rejected, not rolled into March, so the
            // method returns null. parse(String) does not check text after a match.
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date StringToDate(String date, DateStyle style) {
        return style == null ? null : StringToDate(date, style.getValue());
    }

    /**
     * The date must not be null, because Calendar.setTime would throw.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into larger fields. Adding 25 hours to 23:00 gives 00:00 two days
        // later, and negative amounts go back.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Date addDay(Date date, int amount) {
        return add(date, Calendar.DATE, amount);
    }

    public static Date addHour(Date date, int amount) {
        return add(date, Calendar.HOUR_OF_DAY, amount);
    }

    /** Hour of day, 0-23. */
    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** The first day of the date's month, formatted with the pattern. */
    public static String getFirstDayInCurrentMonth(Date date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the day changes and the time of day is kept, so a pattern with hours shows the
        // original time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return DateToString(calendar.getTime(), pattern);
    }

    /** The last day of the date's month, formatted with the pattern. */
    public static String getLastDayInCurrentMonth(Date date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives 28 or 29 for February, depending on the year, and 30 or 31 for
        // the other months.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateToString(calendar.getTime(), pattern);
    }
}
