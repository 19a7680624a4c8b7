package com.belbelia.android.util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as shown in the lists, in the device locale, and the days left until a date.
 */
public class DateFormatter {

    /**
     * The time for a date of today, else the short date, both in the device's format settings.
     * A null date gives "".
     */
    public static String format(Context context, Date date) {
        if (date == null) {
            return "";
        }
        if (isToday(date)) {
            return android.text.format.DateFormat.getTimeFormat(context).format(date);
        }
        return android.text.format.DateFormat.getDateFormat(context).format(date);
    }

    /**
     * The date in the locale's long style, e.g. "March 12, 2024". A null date gives "".
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }

    /**
     * Whole calendar days from today until the date; 0 for today or a date in the past.
     */
    public static int timeUntil(Date date) {
        Calendar today = startOfDay(new Date());
        Calendar day = startOfDay(date);
        // Rounded, because a day across a daylight saving change lasts 23 or 25 hours.
        long days = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
        return (int) Math.max(0, days);
    }

    private static boolean isToday(Date date) {
        return startOfDay(date).getTimeInMillis() == startOfDay(new Date()).getTimeInMillis();
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
