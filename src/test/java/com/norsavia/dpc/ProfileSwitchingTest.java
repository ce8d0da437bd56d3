package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import app.device.ProfileStorage;
import app.policy.ProfileSyncHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import server.ManagementServer;

/**
 * Profile switching from the sync: a conditional policy whose time window opens tomorrow at 9 and
 * closes at 17, driven by the switcher's alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSwitchingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets ConditionHandler take its turns, one each 15 seconds. */
    private static void waitTurns(int turns) {
        for (int turn = 0; turn < turns; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            shadowOf(ProfileSyncHandler.getInstance().queue.conditionHandler.getLooper()).idle();
        }
    }

    @Test
    public void theWindowsAlarmsSwitchToItsPolicyAndBack() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        // Now plus one day, so the window always lies ahead whatever the current hour.
        tomorrow.setTimeInMillis(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        // The window is a JSON string stored inside the condition's data property, so its quotes
        // are escaped. Its data holds tomorrow's time in milliseconds.
        String window = "{\"id\":\"shift\",\"name\":\"shift\",\"repeat\":\"onetime\",\"start\":{\"hours\":9,\"minute\":0},"
                + "\"end\":{\"hours\":17,\"minute\":0},\"data\":\"" + tomorrow.getTimeInMillis() + "\"}";
        JsonObject conditional = new JsonObject();
        conditional.addProperty("id", "day-shift");
        JsonObject condition = new JsonObject();
        condition.addProperty("id", "shift");
        condition.addProperty("type", "time");
        condition.addProperty("data", window);
        conditional.add("condition", condition);
        JsonObject policy = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/policy.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Replaces the stub's first conditional policy with this one.
        policy.getAsJsonArray("deviceConPolicies").set(0, conditional);
        File policyFile = File.createTempFile("policy", ".json");
        Files.write(policyFile.toPath(), policy.toString().getBytes(StandardCharsets.UTF_8));
        server = ManagedDevice.start(app, policyFile);

        assertTrue(ManagedDevice.sync());
        // Runs the main-looper tasks the sync posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Now is outside the window, so the base policy applies.
        assertEquals("office-phones", ProfileStorage.loadPolicy(app).getId());
        List<ScheduledAlarm> alarms = new ArrayList<>(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms());
        // Keeps only the switcher's alarms and drops any others the app has set.
        alarms.removeIf(alarm -> !shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                .equals(ProfileSyncHandler.AlarmReceiver.class.getName()));
        // Sorted by trigger time, so alarm 0 fires before alarm 1.
        alarms.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime));
        assertEquals(2, alarms.size());

        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 1);
        // The clock is moved to 09:01 tomorrow, inside the window, before the first alarm fires.
        SystemClock.setCurrentTimeMillis(tomorrow.getTimeInMillis());
        alarms.get(0).operation.send();
        waitTurns(1);
        assertEquals("day-shift", ProfileStorage.loadPolicy(app).getId());
        // a sync in the window keeps the window's policy
        assertTrue(ManagedDevice.sync());
        // Three turns give the sync's result time to settle before the check.
        waitTurns(3);
        assertEquals("day-shift", ProfileStorage.loadPolicy(app).getId());

        // The second alarm brings the base policy back.
        alarms.get(1).operation.send();
        waitTurns(3);
        assertEquals("office-phones", ProfileStorage.loadPolicy(app).getId());
    }
}
