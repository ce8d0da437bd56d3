package app.device;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jalali dates, weekdays and DateFormatter output for known days (the "last update" text, log names). */
public class TimestampTest {
    private static TimeZone saved;

    @BeforeClass
    public static void utc() {
        saved = TimeZone.getDefault();
        // Parsing and formatting both use the default zone; UTC keeps the expected strings the
        // same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @AfterClass
    public static void restore() {
        // Restores the zone so later tests in the same JVM see the original one.
        TimeZone.setDefault(saved);
    }

    private static Timestamp at(String dateTime) throws Exception {
        return new Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime());
    }

    @Test
    public void jalaliDatesAndWeekdaysAcrossLeapYears() throws Exception {
        // 1403 is a leap year (30 Esfand), 1404 is not; Nowruz 1404 fell on 2025-03-21.
        assertEquals("چهارشنبه 1 فروردین 1403 10:30:00", at("2024-03-20 10:30").toString());
        assertEquals("پنج‌شنبه 30 اسفند 1403 10:30:00", at("2025-03-20 10:30").toString());
        assertEquals("جمعه 1 فروردین 1404 10:30:00", at("2025-03-21 10:30").toString());
        assertEquals("یک‌شنبه 25 خرداد 1404 10:30:00", at("2025-06-15 10:30").toString());
        assertEquals("جمعه 12 دی 1399 10:30:00", at("2021-01-01 10:30").toString());
        Timestamp ts = at("2026-12-12 20:56");
        // The Gregorian fields keep the input date alongside the Jalali one.
        assertEquals(2026, ts.gregorianYear);
        assertEquals(12, ts.gregorianMonth);
        assertEquals(12, ts.gregorianDay);
    }

    @Test
    public void dateFormatterMasks() throws Exception {
        Timestamp ts = at("2026-12-12 08:05");
        // Y is the four-digit Jalali year and y two digits; 2026-12-12 08:05 is 21 Azar 1405, so
        // "YmdHi" gives 140509210805.
        assertEquals("140509210805", new DateFormatter("YmdHi", 1).format(ts));
        assertEquals("05_09_21_08", new DateFormatter("y_m_d_H", 1).format(ts));
        assertEquals("1405/09/21-08:05", new DateFormatter("Y/m/d-H:i", 1).format(ts));
        // l is the weekday name; 2026-12-12 is a Saturday.
        assertEquals("شنبه 08:05", new DateFormatter("l H:i", 1).format(ts));
    }
}
