package ir.norsavia.schedule2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.data.HTime;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HmdrAlarmSchedulerTest {

    /**
     * The scheduler is handed this receiver; it does nothing on delivery, since the tests only
     * inspect the scheduled alarms.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final HmdrAlarmScheduler scheduler = new HmdrAlarmScheduler(context, new AlarmReceiver());
    private ShadowAlarmManager alarms;
    private long wednesdayNoon;

    @Before
    public void setUp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MAY, 15, 12, 0, 0);
        wednesdayNoon = calendar.getTimeInMillis();
        SystemClock.setCurrentTimeMillis(wednesdayNoon);
        // This shadow lists the alarms the scheduler has set.
        alarms = shadowOf(context.getSystemService(AlarmManager.class));
    }

    /**
     * This builds one window, w1, from 09:00 to 17:30, with a single data entry.
     */
    private List<HmdrTimeServerModel> window(RepeatSchedule repeat, String data) {
        List<HmdrTimeServerModel> list = new ArrayList<>();
        list.add(new HmdrTimeServerModel("w1", "work", new HTime(9, 0), new HTime(17, 30), repeat,
                Collections.singletonList(data)));
        return list;
    }

    /**
     * Asserts one start alarm (EXTRA_ENTER true) at start and one end alarm at end, both for w1.
     */
    private void assertStartAndEnd(long start, long end, long interval) {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        for (ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("w1", intent.getStringExtra("EXTRA_ID"));
            boolean enter = intent.getBooleanExtra("EXTRA_ENTER", false);
            assertEquals(enter ? start : end, alarm.triggerAtTime);
            // An interval of 0 means the alarm does not repeat.
            assertEquals(interval, alarm.interval);
        }
        // Each alarm's expected time follows from its own extra, so two start alarms would both
        // pass the loop. Differing times rule that out.
        assertTrue(scheduled.get(0).triggerAtTime != scheduled.get(1).triggerAtTime);
    }

    @Test
    public void oneTimeWindowSetsStartAndEndAlarmsThatCancelRemoves() {
        long tomorrow = wednesdayNoon + AlarmManager.INTERVAL_DAY;
        List<HmdrTimeServerModel> models = window(RepeatSchedule.ON_TIME, String.valueOf(tomorrow));
        scheduler.setTime(models);

        // Both alarms fall on tomorrow's date, at 09:00 and 17:30, and neither repeats.
        assertStartAndEnd(MCalendar.addTimeHM(tomorrow, 9, 0), MCalendar.addTimeHM(tomorrow, 17, 30), 0);

        scheduler.cancel(context, models.get(0));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void customWindowOfAPastWeekdayRepeatsWeeklyFromNextWeek() {
        scheduler.setTime(window(RepeatSchedule.CUSTOM, "mon"));

        // Monday of this week has already passed, so the window lands on the next Monday:
        // Wednesday plus 5 days. It repeats every 604,800,000 ms.
        long nextMonday = wednesdayNoon + 5 * AlarmManager.INTERVAL_DAY;
        assertStartAndEnd(MCalendar.addTimeHM(nextMonday, 9, 0), MCalendar.addTimeHM(nextMonday, 17, 30),
                7 * AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void customWindowOfTwoWeekdaysSetsAlarmsForBothThatCancelAllRemoves() {
        List<HmdrTimeServerModel> models = new ArrayList<>();
        models.add(new HmdrTimeServerModel("w1", "work", new HTime(9, 0), new HTime(17, 30), RepeatSchedule.CUSTOM,
                Arrays.asList("mon", "fri")));
        scheduler.setTime(models);
        // That is two weekdays times a start and an end alarm.
        assertEquals(4, alarms.getScheduledAlarms().size());

        scheduler.cancelAll(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void belowApi23OneTimeWindowSetsStartAndEndAlarms() {
        int sdk = Build.VERSION.SDK_INT;
        // Build 22 lies below API 23, the level where setExactAndAllowWhileIdle appeared.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            long tomorrow = wednesdayNoon + AlarmManager.INTERVAL_DAY;
            // A new scheduler is built while the lowered SDK_INT is in place.
            new HmdrAlarmScheduler(context, new AlarmReceiver()).setTime(window(RepeatSchedule.ON_TIME, String.valueOf(tomorrow)));
            assertStartAndEnd(MCalendar.addTimeHM(tomorrow, 9, 0), MCalendar.addTimeHM(tomorrow, 17, 30), 0);
        } finally {
            // The level is restored even when an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
