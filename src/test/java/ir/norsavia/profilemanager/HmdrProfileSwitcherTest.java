package ir.norsavia.profilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import ir.norsavia.hmdrlocation.liblocation.LocationManagerStrategy;
import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.profilemanager.policies.ConverterModel;
import ir.norsavia.schedule2.calendar.MCalendar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The switcher as the app drives it: conditions in, the chosen condition posted on the EventBus.
 * The app's clock stands at Wednesday 15 May 2024, 12:00.
 */
@RunWith(RobolectricTestRunner.class)
public class HmdrProfileSwitcherTest {

    /**
     * Handed to the switcher, this receiver does nothing on delivery. The tests fire alarms
     * themselves by passing the saved intents to switcher.alarmReceiver.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * This is a blocking queue so that nextPosted can wait for a post made on another thread.
     */
    private final BlockingQueue<Condition> posted = new LinkedBlockingQueue<>();
    private HmdrProfileSwitcher switcher;
    private String today;
    private String tomorrow;

    /**
     * With EventBus's default thread mode, this runs on whichever thread posted the condition.
     */
    @Subscribe
    public void onCondition(Condition condition) {
        posted.add(condition);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the location strategy is one per process; drop the one an earlier test's app made
        Field strategy = LocationManagerStrategy.class.getDeclaredField("instance");
        strategy.setAccessible(true);
        // The field is static, so the target object is null.
        strategy.set(null, null);
        Calendar calendar = Calendar.getInstance();
        // MILLISECOND is not cleared, so "now" is noon plus up to 999 ms. The windows are whole
        // hours, so this has no effect.
        calendar.set(2024, Calendar.MAY, 15, 12, 0, 0);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
        today = String.valueOf(calendar.getTimeInMillis());
        // This is today's instant plus 86,400,000 ms, which is the same time tomorrow.
        tomorrow = String.valueOf(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        switcher = new HmdrProfileSwitcher(context, new AlarmReceiver());
        // Registering after the switcher is built means only posts from setNewPolicy and the
        // alarms reach the queue.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so a test instance still registered would also
        // receive a later test's posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The result is a "time" condition with whole-hour bounds. For example, ("t-noon", "onetime",
     * 11, 13, today) is 11:00 to 13:00 on the day given in data.
     */
    private static Condition time(String id, String repeat, int startHour, int endHour, String data) {
        return new Condition(id, "time", "{\"id\":\"" + id + "\",\"name\":\"n\",\"repeat\":\"" + repeat
                + "\",\"start\":{\"hours\":" + startHour + ",\"minute\":0},\"end\":{\"hours\":" + endHour
                + ",\"minute\":0},\"data\":\"" + data + "\"}");
    }

    /**
     * This waits up to five seconds and fails the test if nothing arrives.
     */
    private Condition nextPosted() throws InterruptedException {
        Condition condition = posted.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing posted", condition);
        return condition;
    }

    @Test
    public void firstActiveWindowIsPostedOnceAndDefaultWhenNoneIsActive() throws Exception {
        // This condition comes first in the list but is not active at noon today, so it gives way
        // to the later ones.
        Condition tomorrowOnly = time("t-later", "onetime", 9, 17, tomorrow);
        switcher.setNewPolicy(new ArrayList<>(Arrays.asList(tomorrowOnly,
                time("t-noon", "onetime", 11, 13, today), time("t-day", "onetime", 8, 18, today))));
        // both of today's windows hold noon; the earlier in the list weighs more
        assertEquals("t-noon", nextPosted().getId());

        // The chosen condition is still t-noon, so nothing new is posted.
        switcher.setNewPolicy(new ArrayList<>(Arrays.asList(time("t-noon", "onetime", 11, 13, today))));
        assertTrue("an unchanged condition is posted again", posted.isEmpty());

        switcher.setNewPolicy(new ArrayList<>(Arrays.asList(tomorrowOnly)));
        // "-1" is the default condition, posted when no window holds now.
        assertEquals("-1", nextPosted().getId());
    }

    @Test
    public void startAndEndAlarmsOfAWindowPostItsConditionThenTheDefault() throws Exception {
        switcher.setNewPolicy(new ArrayList<>(Arrays.asList(time("t-alarm", "onetime", 9, 17, tomorrow))));
        // Tomorrow's window is not active now, so setNewPolicy posts the default; this drops it.
        posted.clear();

        List<ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // These are the start at 09:00 and the end at 17:00 tomorrow.
        assertEquals(2, alarms.size());
        // the earlier alarm, the start, comes first
        switcher.alarmReceiver(shadowOf(alarms.get(0).operation).getSavedIntent());
        Condition started = nextPosted();
        assertEquals("t-alarm", started.getId());
        assertTrue(started.isActive());

        switcher.alarmReceiver(shadowOf(alarms.get(1).operation).getSavedIntent());
        assertEquals("-1", nextPosted().getId());
    }

    @Test
    public void fixInsideZoneMakesItInnerAndPostsItsConditionAndLeavingPostsDefault() throws Exception {
        // The zone is a square from 35.700 to 35.710 latitude and 51.400 to 51.410 longitude. The
        // first fix lies at its centre, and the second, at 35.800, lies well north of it.
        Condition zone = new Condition("z1", "location", "{\"id\":\"z1\",\"name\":\"office\",\"zone\":["
                + "{\"lat\":35.700,\"lon\":51.400},{\"lat\":35.700,\"lon\":51.410},"
                + "{\"lat\":35.710,\"lon\":51.410},{\"lat\":35.710,\"lon\":51.400}]}");
        switcher.setNewPolicy(new ArrayList<>(Arrays.asList(zone)));
        posted.clear();

        LocationManager locationManager = context.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(fix(35.705, 51.405));
        // This runs the main-looper callbacks through which the fix is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        Condition entered = nextPosted();
        assertEquals("z1", entered.getId());
        assertTrue(entered.isActive());
        assertTrue(entered.getData(), entered.getData().contains("\"isInArea\":\"INNER\""));

        // This moves the clock 30 s on, so the second fix carries a later time than the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(locationManager).simulateLocation(fix(35.800, 51.405));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", nextPosted().getId());
    }

    @Test
    public void testSwitcherMeasuresADailyWindowWithEmptyDataFromNow() {
        // The daily window runs 11:00 to 13:00 with no date in data; noon falls inside it.
        assertTrue(new HmdrProfileSwitcherForTest().checkedIsActiveSchedule(
                ConverterModel.toTimeModel(time("t-daily", "daily", 11, 13, ""))));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current wall and elapsed time so that it reads as a fresh
        // fix.
        location.setTime(MCalendar.nowInMilliSecond());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
