/*
 * Holds one instant as epoch milliseconds together with its Gregorian date and time fields, read
 * in the device's default time zone, and the matching Jalali date. Both constructors fill the
 * fields through initFromTimestamp. updateTimestamp rebuilds the milliseconds and the Jalali
 * fields from the Gregorian ones, so after changing any public Gregorian field a caller must call
 * updateTimestamp. setFromJalali and toJalali convert between the calendars with cumulative month
 * tables and arithmetic leap tests. format renders the Jalali fields through single-letter
 * placeholders with Persian names.
 */
package app.device;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Timestamp {

    /**
     * Days before each month in a Gregorian year, row 0 for common and row 1 for leap years; index
     * 12 is the year length, and a leap flag of 0 or 1 picks the row.
     */
    public final int[][] mGregorianMonthStarts = {
            {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365},
            {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366}
    };

    /**
     * Same layout for the Jalali year: six 31-day months, five 30-day months and a last month of
     * 29 or 30 days, so the rows differ only at index 12.
     */
    public final int[][] mJalaliMonthStarts = {
            {0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336, 365},
            {0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336, 366}
    };

    /**
     * Indexed by the 0 to 6 result of jalaliWeekday.
     */
    public final String[] mWeekdayNames = {
            "شنبه", "یک‌شنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"
    };

    /**
     * Indexed by jalaliMonth minus one.
     */
    public final String[] mMonthNames = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };



    /**
     * Example: 1900 is not leap, being divisible by 100 but not by 400, while 2000 is.
     */
    public static boolean isGregorianLeap(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /**
     * Arithmetic leap test of the 33-year cycle: eight leap years in 33, e.g. 1399 and 1403.
     */
    public static boolean isJalaliLeap(int year) {
        // Example: 1400 gives 11229 mod 33 = 9, which is not below 8, so 1400 is not leap;
        // floorMod keeps the remainder non-negative for negative years.
        return Math.floorMod(year * 8 + 29, 33) < 8;
    }

    /**
     * Pads only up to two characters: "7" gives "07", while "12" and "2024" come back unchanged.
     */
    public static String padTwoDigits(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    /**
     * value must be non-null epoch milliseconds.
     */
    public Timestamp(Long value) {
        timestamp = value;
        initFromTimestamp();
    }
    public Timestamp() {
        timestamp = new Date().getTime();
        initFromTimestamp();
    }
    /**
     * Epoch milliseconds; initFromTimestamp and updateTimestamp rebuild it from whole-second
     * fields, which drops any milliseconds part.
     */
    public Long timestamp;


    /**
     * Public and mutable: writing a Gregorian field changes neither timestamp nor the Jalali
     * fields until updateTimestamp is called.
     */
    public int hour;
    public int minute;
    public int second;
    public int gregorianYear;
    public int gregorianMonth;
    public int gregorianDay;

    /**
     * Derived from the Gregorian fields; writing these directly does not move the instant, so use
     * setFromJalali instead.
     */
    public int jalaliYear;
    public int jalaliMonth;
    public int jalaliDay;

    public final void initFromTimestamp() {

        // Each field is printed by its own SimpleDateFormat in the default time zone and parsed
        // back to an int.
        int tmpYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(timestamp));
        int tmpMonth = Integer.parseInt(new SimpleDateFormat("MM").format(timestamp));
        int tmpDay = Integer.parseInt(new SimpleDateFormat("dd").format(timestamp));
        int tmpHour = Integer.parseInt(new SimpleDateFormat("HH").format(timestamp));
        int tmpMinute = Integer.parseInt(new SimpleDateFormat("mm").format(timestamp));
        int tmpSecond = Integer.parseInt(new SimpleDateFormat("ss").format(timestamp));
        gregorianMonth = tmpMonth;
        gregorianDay = tmpDay;
        hour = tmpHour;
        minute = tmpMinute;
        second = tmpSecond;
        gregorianYear = tmpYear;
        // Each updateTimestamp call rebuilds timestamp from the current fields; the last one, with
        // every field set, leaves timestamp at the start of the same second.
        updateTimestamp();
        gregorianMonth = tmpMonth;
        updateTimestamp();
        gregorianDay = tmpDay;
        updateTimestamp();
        hour = tmpHour;
        updateTimestamp();
        minute = tmpMinute;
        updateTimestamp();
        second = tmpSecond;
        updateTimestamp();
        int[] jalali = toJalali(tmpYear, tmpMonth, tmpDay);
        jalaliYear = jalali[0];
        jalaliMonth = jalali[1];
        jalaliDay = jalali[2];
    }

    /**
     * Counts days from a fixed reference date to the given date and reduces them mod 7 to an index
     * for mWeekdayNames. Example: 1380/1/1 gives 4 + 0 + 0 = 4 with no leap adjustments, so index
     * 4.
     */
    public final int jalaliWeekday(int year, int month, int day) {
        // The year - 1376 term adds one weekday shift per 365-day year; row 0 of the month table
        // is enough because both rows agree before the last month.
        int daysSinceEpoch = year - 1376 + mJalaliMonthStarts[0][month - 1] + day - 1;
        int result;
        // Each leap year from 1380 up to year - 1 adds its extra day; for years before 1380 the
        // loop below takes those days away instead.
        for (result = 1380; result < year; ++result) {
            if (isJalaliLeap(result)) {
                ++daysSinceEpoch;
            }
        }
        result = year;
        while (result < 1380) {
            if (isJalaliLeap(result)) {
                --daysSinceEpoch;
            }
            ++result;
        }
        // Java's % keeps the sign of the dividend, so negative counts for early years are shifted
        // into 0 to 6.
        result = daysSinceEpoch % 7;
        if (result < 0) {
            result += 7;
        }
        return result;
    }

    public final void updateTimestamp() {
        // The trailing Z is a quoted literal in the pattern, so the text is parsed in the default
        // time zone, the same zone initFromTimestamp reads the fields in.
        String time = padTwoDigits("" + gregorianYear) + "-" +
                padTwoDigits("" + gregorianMonth) + "-" +
                padTwoDigits("" + gregorianDay) + "T" +
                padTwoDigits("" + hour) + ":" +
                padTwoDigits("" + minute) + ":" +
                padTwoDigits("" + second) + "Z";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The Jalali fields are refreshed before parsing, so they follow the Gregorian fields even
        // when parsing fails.
        int[] jalali = toJalali(gregorianYear, gregorianMonth, gregorianDay);
        jalaliYear = jalali[0];
        jalaliMonth = jalali[1];
        jalaliDay = jalali[2];

        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over; for
            // example, day 32 of month 1 becomes February 1. On ParseException timestamp keeps its
            // previous value.
            timestamp = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 1403/1/2 gives year 2024 and mainDay 2, then 81 after adding 79, with no correction
     * because 1402 and 2023 are both common years; the loop stops at month 3 since 91 >= 81,
     * giving 2024-03-21.
     */
    public final void setFromJalali(int year, int month, int day) {
        int adjustedDay;
        int adjustedYear = year + 621;
        int leapJalali = isJalaliLeap(year) ? 1 : 0;
        int leapGregorian = isGregorianLeap(adjustedYear) ? 1 : 0;
        int mainDay = mJalaliMonthStarts[leapJalali][month - 1] + day;
        // Dates that fall before the Gregorian new year stay in year + 621; later ones move to the
        // next Gregorian year, so 1402/11/1 with mainDay 307 becomes day 21 of 2024, January 21.
        if (month <= 10 && (month != 10 || mainDay <= leapGregorian + 286)) {
            int previousLeapJalali = isJalaliLeap(year - 1) ? 1 : 0;
            mainDay += 79;
            adjustedDay = mainDay + previousLeapJalali - (isGregorianLeap(adjustedYear - 1) ? 1 : 0);
        } else {
            adjustedDay = mainDay - (leapGregorian + 286);
            adjustedYear++;
            leapGregorian = isGregorianLeap(adjustedYear) ? 1 : 0;
        }
        int gregorianMonthResult = 0;
        int gregorianDayResult = 0;
        // Picks the first month whose cumulative end reaches the day; a day beyond the year length
        // leaves month and day at 0.
        for (int i = 1; i <= 12; ++i) {
            if (mGregorianMonthStarts[leapGregorian][i] >= adjustedDay) {
                gregorianMonthResult = i;
                gregorianDayResult = adjustedDay - mGregorianMonthStarts[leapGregorian][i - 1];
                break;
            }
        }
        gregorianYear = adjustedYear;
        gregorianMonth = gregorianMonthResult;
        gregorianDay = gregorianDayResult;
        updateTimestamp();
    }

    /**
     * Returns {year, month, day} without touching any field. Example: 2024-03-21 is day 81 of a
     * leap year, and 1402 is not leap, so the threshold is 79 and the result is 1403, month 1, day
     * 2.
     */
    public final int[] toJalali(int year, int month, int day) {
        int jalaliYear = year - 621;
        int leapGregorian = isGregorianLeap(year) ? 1 : 0;
        int leapJalali = isJalaliLeap(jalaliYear - 1) ? 1 : 0;
        int dayOfYear = mGregorianMonthStarts[leapGregorian][month - 1] + day;
        int threshold = leapJalali != 0 && leapGregorian != 0 ? 80 : 79;
        // Days up to the threshold belong to the previous Jalali year: 2024-01-01 becomes day 287
        // of 1402, which the table places in month 10, day 11.
        if (dayOfYear <= threshold) {
            dayOfYear += 286;
            if (leapJalali != 0 && leapGregorian == 0) {
                ++dayOfYear;
            }
            jalaliYear -= 1;
        } else {
            dayOfYear -= threshold;
            leapJalali = isJalaliLeap(jalaliYear) ? 1 : 0;
        }
        int month2 = 0;
        int day2 = 0;
        for (int i = 1; i <= 12; ++i) {
            if (mJalaliMonthStarts[leapJalali][i] >= dayOfYear) {
                month2 = i;
                day2 = dayOfYear - mJalaliMonthStarts[leapJalali][i - 1];
                break;
            }
        }
        return new int[]{jalaliYear, month2, day2};
    }

    /**
     * Prints weekday name, day, month name, year and time.
     */
    @Override
    public final String toString() {
        return format("l j F Y H:i:s");
    }

    /**
     * Replaces each placeholder letter of mask by its field, e.g. "Y/m/d" gives "1405/09/21".
     */
    public final String format(String mask) {
        String formattedJalaliYear;
        String[] masks = {"a", "l", "j", "F", "Y", "H", "i", "s", "d", "g", "n", "m", "t", "w", "y", "z", "A", "L"};
        // The y value keeps a two-digit year whole, takes the last digit of a three-digit year and
        // otherwise the third and fourth digits, so 1403 gives "03".
        if (("" + jalaliYear).length() == 2) {
            formattedJalaliYear = "" + jalaliYear;
        } else if (("" + jalaliYear).length() == 3) {
            formattedJalaliYear = ("" + jalaliYear).substring(2, 3);
        } else {
            formattedJalaliYear = ("" + jalaliYear).substring(2, 4);
        }
        // Day of the Jalali year from the fixed month lengths: month 7, day 1 gives 6 × 31 + 1 =
        // 187.
        int dayOfYear = jalaliDay;
        for (int i = 1; i < jalaliMonth; ++i) {
            dayOfYear += i <= 6 ? 31 : 30;
        }
        // Values line up with masks by index; t is the month length, 29 only for the last month of
        // a common year.
        String[] values = {
                hour < 12 ? "ق.ظ" : "ب.ظ",
                mWeekdayNames[jalaliWeekday(jalaliYear, jalaliMonth, jalaliDay)],
                "" + jalaliDay,
                mMonthNames[jalaliMonth - 1],
                "" + jalaliYear,
                padTwoDigits("" + hour),
                padTwoDigits("" + minute),
                padTwoDigits("" + second),
                padTwoDigits("" + jalaliDay),
                "" + hour,
                "" + jalaliMonth,
                padTwoDigits("" + jalaliMonth),
                "" + (jalaliMonth == 12 && !isJalaliLeap(jalaliYear) ? 29 : jalaliMonth <= 6 ? 31 : 30),
                "" + jalaliWeekday(jalaliYear, jalaliMonth, jalaliDay),
                formattedJalaliYear,
                "" + dayOfYear,
                hour < 12 ? "قبل از ظهر" : "بعد از ظهر",
                isJalaliLeap(jalaliYear) ? "1" : "0"
        };
        // Each placeholder is replaced everywhere it occurs, in array order; the inserted values
        // are digits or Persian text, so later passes do not match letters inside them.
        for (int i = 0; i < masks.length; ++i) {
            mask = mask.replace(masks[i], values[i]);
        }
        return mask;
    }
}
