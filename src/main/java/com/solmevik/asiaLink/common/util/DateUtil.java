/*
 * Formats dates in the device locale and default time zone, and parses text back into a Calendar.
 * A new SimpleDateFormat is built on every call, so no formatter instance is ever shared between
 * threads.
 */
package com.solmevik.asiaLink.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current date and time as text, and conversions between dates and text in a given pattern.
 */
public class DateUtil {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String dateToDateString(Date date, String format) {
        // An invalid pattern throws IllegalArgumentException here; no fallback is applied.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurDate() {
        return dateToDateString(new Date(), FORMAT_DATE);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurDateTime() {
        return dateToDateString(new Date(), FORMAT_DATE_TIME);
    }

    public static String getCurrentYear() {
        // The year in the default time zone, as plain decimal text.
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Reads the text in the given pattern; text that does not match gives the current time.
     */
    public static Calendar getCalendar(String date, String format) {
        // The calendar starts at the current time, and setTime runs only after a successful parse,
        // so a failed parse leaves it at now.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            // Only ParseException is caught; a null date or an invalid pattern still throws to the
            // caller.
            TLog.e("DateUtil", e.getMessage());
        }
        return calendar;
    }
}
