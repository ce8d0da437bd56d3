/*
 * Converts epoch-millisecond timestamps into calendars, dates, weekday enums and whole-day
 * differences. It uses android.icu.util.Calendar from API level N onward and java.util Date or
 * Calendar below it. Weekday lookups turn an instant into a Date, then either read DAY_OF_WEEK
 * through MDayOfWeek or match the formatted weekday name. Everything uses the device's default
 * time zone and locale.
 */
package ir.norsavia.schedule2.calendar;

import android.icu.util.Calendar;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MCalendar {
    public static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ssZ";

    /**
     * 1000*60*60*24 is evaluated as an int, 86,400,000, which fits before it is widened to long.
     */
    public static long ONE_DAY_IN_MILLISECOND = 1000 * 60 * 60 * 24;
    public static long ONE_HOUR_IN_MILLISECOND = 1000 * 60 * 60;

    /**
     * Below API level N this returns null, so callers on older devices must check the result.
     */
    public static Calendar calculateCalendar(long date) {
        Calendar calendar = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
        }

        return calendar;
    }

    public static Date calculateDate(long date) {
        Date calculatedDate = new Date();
        calculatedDate.setTime(date);
        return calculatedDate;
    }

    private static Date convertDate(Long date) {
        return new Date(date);
    }

    /**
     * "EEEE" formats the full weekday name in the default locale, and its first three lowercased
     * letters must equal an MDayOfWeek key such as "mon"; a name that doesn't match falls back to
     * MONDAY.
     */
    private static MDayOfWeek getDayOfWeek(Date date) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        String dayOfWeek = simpleDateformat.format(date).toLowerCase()
                .substring(0, 3);

        return MDayOfWeek.getDatOfWeek(dayOfWeek);
    }

    private static MDayOfWeek getDayOfWeek(Calendar calendar) {
        return MDayOfWeek.getDatOfWeek(calendar);
    }

    public static MDayOfWeek getTodayDaysName() {
        Long timeInMilliSecond = MCalendar.nowInMilliSecond();
        Date date = MCalendar.convertDate(timeInMilliSecond);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return MCalendar.getDayOfWeek(calendar);
        } else {
            return MCalendar.getDayOfWeek(date);
        }
    }

    // model is long milliSecond
    public static MDayOfWeek getTodayDaysName(Long timeInMilliSecond) {
        // Works on any instant, not only the current one; a null value throws when convertDate
        // unboxes it.
        Date date = MCalendar.convertDate(timeInMilliSecond);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return MCalendar.getDayOfWeek(calendar);
        } else {
            return MCalendar.getDayOfWeek(date);
        }
    }

    public static Long nowInMilliSecond() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            return today.getTime();
        } else {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            return calendar.getTimeInMillis();
        }
    }

    /**
     * Hours are truncated toward zero, and a leftover of more than 21 hours counts as another day:
     * 70 hours ahead is 2 days plus 22 hours, so 3; 30 hours behind is 1 day plus 6 hours, so -1.
     * Less than one hour either way returns 0.
     */
    public static long diffTimeWithNow(long dateInMilliSecond){
        long millisecondDiff = dateInMilliSecond - nowInMilliSecond();
        long hoursDiff = millisecondDiff / (1000 * 60 * 60);

        long extraHour = Math.abs((hoursDiff) % 24);
        long dayDiff = Math.abs(hoursDiff / 24);

        int signed = (hoursDiff < 0) ? -1 : 1;

        if (extraHour > 21){
            ++dayDiff;
        }

        return signed * dayDiff;
    }

    /**
     *
     * @param date    base date in milliseconds
     * @param time    hour of day
     * @param min     minutes
     * @return        date as milliseconds
     */
    public static Long addTimeHM(Long date, int time, int min){
        // Keeps the calendar day of date and replaces its time of day, zeroing seconds and
        // milliseconds: an instant at 09:15:42 with time 18 and min 30 becomes 18:30:00.000 on
        // that same day.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar fromCalendar = Calendar.getInstance();

            fromCalendar.setTime(new Date(date));
            fromCalendar.set(Calendar.HOUR_OF_DAY, time);
            fromCalendar.set(Calendar.MINUTE, min);
            fromCalendar.set(Calendar.SECOND, 0);
            fromCalendar.set(Calendar.MILLISECOND, 0);

            return fromCalendar.getTime().getTime();
        } else {
            Date d = new Date(date);
            int year = d.getYear();
            int month = d.getMonth();
            int day = d.getDate();
            // This constructor takes the year-minus-1900 and zero-based month forms that getYear
            // and getMonth return, and sets the seconds to zero.
            d = new Date(year, month, day, time, min);
            return d.getTime();
        }
    }
}
