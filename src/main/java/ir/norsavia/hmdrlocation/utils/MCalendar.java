/*
 * Formats the current or a given Date as text, measures gaps between two times, and turns a server
 * timestamp string into epoch milliseconds. Every method is static and takes a fresh Calendar or
 * formatter per call, so nothing is kept between calls.
 */
package ir.norsavia.hmdrlocation.utils;

import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MCalendar {

    /**
     * The HH pattern gives a 24-hour clock, so morning and evening times format apart.
     */
    private static final String DATE_SIMPLE_FORMATTER = "yyyy/MM/dd-HH:mm:ss";
    private static final String DATE_SIMPLE_FORMATTER_DATE = "yyyy/MM/dd";
    /**
     * Pattern for server timestamps: a literal T between date and time, milliseconds, and a Z
     * numeric zone offset.
     */
    private static final String DATE_SIMPLE_FORMATTER_2 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static Long diff(Date time1, Date time2) {
        return Math.abs(time2.getTime() - time1.getTime());
    }

    /**
     * Integer division drops the remainder, so a gap of 1999 ms gives 1 second; the order of the
     * two times does not matter because diff takes the absolute value.
     */
    public static Long diffInSecond(Date time1, Date time2) {
        return diff(time1, time2) / 1000;
    }

    public static String getFullTime() {
        return android.text.format.DateFormat.format(DATE_SIMPLE_FORMATTER, Calendar.getInstance().getTime()).toString();
    }

    public static String getJustDate() {
        return android.text.format.DateFormat.format(DATE_SIMPLE_FORMATTER_DATE, Calendar.getInstance().getTime()).toString();
    }

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    public static Long nowInMilliSecond() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getFullTime(Date date) {
        return android.text.format.DateFormat.format(DATE_SIMPLE_FORMATTER, date).toString();
    }

    public static Long diff(Long time1, Long time2) {
        return Math.abs(time2 - time1);
    }

    public static Long diffInSecond(Long time1, Long time2) {
        return diff(time1, time2) / 1000;
    }

    public static Long getFullTime(String dateServer) {
        Date date;
        try {
            // On API 24 and later the ICU formatter with English locale is used; older devices
            // fall back to java.text with the device's default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                date = new SimpleDateFormat(DATE_SIMPLE_FORMATTER_2, Locale.ENGLISH).parse(dateServer);
                return date != null ? date.getTime() : 0;
            } else {
                date = new java.text.SimpleDateFormat(DATE_SIMPLE_FORMATTER_2).parse(dateServer);
                return date != null ? date.getTime() : 0;
            }
        } catch (ParseException e) {
            // A string that does not match the pattern ends here as an unchecked exception, so
            // callers need no throws clause but must expect it.
            throw new RuntimeException(e);
        }
    }

    public static String getJustDate(Date date) {
        return android.text.format.DateFormat.format(DATE_SIMPLE_FORMATTER_DATE, date).toString();
    }

}
