package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import androidx.work.WorkInfo;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.protocol.LocationBatch;
import app.protocol.LocationPoint;
import app.protocol.ProfileInfo;
import app.protocol.UsageReport;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.receiver.AlarmReceiver;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.service.KioskWorker;
import com.norsavia.dpc.service.LogWorker;
import com.norsavia.dpc.service.MainWorker;
import com.norsavia.dpc.service.RemoteCtrlService;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import server.ManagementServer;

/** The scheduled work: the workers of a registered device owner against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<KioskWorker.KioskState> states = new LinkedBlockingQueue<>();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts from a fresh server and device state.
        server = ManagedDevice.start(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Runs after every test; EventBus only logs a warning when the subscriber was never
        // registered.
        EventBus.getDefault().unregister(this);
        ManagedDevice.stop(app, server);
    }

    @Subscribe
    public void onKioskState(KioskWorker.KioskState state) {
        // EventBus calls this on the posting thread by default; the queue hands states to the test
        // thread.
        states.add(state);
    }

    private static LocationPoint point(double latitude) {
        // Points built with the same latitude compare equal, which the log assertion below relies
        // on.
        LocationPoint point = LocationPoint.newBuilder().build();
        LocationPoint.setLatitude(point, String.valueOf(latitude));
        return point;
    }

    @Test
    public void theHomesScheduleTheSyncTheMessageCheckAndTheLogUpload() throws Exception {
        // A stored log that the scheduled upload must send and then clear.
        ProfileStorage.addLog(app, point(35.7));

        PolicyHelper.scheduleSyncWorkers();

        assertEquals(1, ManagedDevice.await(server, "sync", 1).size());
        assertEquals(1, ManagedDevice.await(server, "getMessages", 1).size());
        List<LocationBatch> logs = ManagedDevice.await(server, "sendLogs", 1);
        assertEquals(point(35.7), logs.get(0).getLogs(0));
        // Polled because the workers clear the logs and store the policy asynchronously.
        ManagedDevice.waitFor(() -> ProfileStorage.loadLogs(app).getLogsCount() == 0
                && ProfileStorage.loadPolicy(app) != null);
        // The id comes from the server's sync reply.
        assertEquals("office-phones", ProfileStorage.loadPolicy(app).getId());
    }

    @Test
    public void theAlarmStartsASyncAndTheServiceStopsAfterIt() throws Exception {
        AlarmReceiver.scheduleAlarm();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Fires the alarm's PendingIntent directly instead of advancing the clock.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        ManagedDevice.waitFor(() -> shadowOf(app).peekNextStartedService() != null);

        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<RemoteCtrlService> service = Robolectric.buildService(RemoteCtrlService.class, started).create();
        service.startCommand(0, 1);

        assertEquals(1, ManagedDevice.await(server, "sync", 1).size());
        assertTrue("the service stays up after the sync", shadowOf(service.get()).isStoppedBySelf());
        // A new alarm is scheduled, so the cycle continues.
        assertNotNull("the next alarm", shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theDeviceLeavesManagementAfterTheAutoDeleteHoursWithoutASync() throws Exception {
        // The device must be profile owner for the auto-delete path to have management to remove.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setProfileOwner(DeviceAdminReceiver.getComponentName(app));
        ProfileInfo policy = new ProfileInfo();
        ProfileInfo.setAutoDeleteHours(policy, 72);
        ProfileStorage.savePolicy(app, policy);
        long hour = 3600_000L;
        // 71 hours is one hour short of the 72-hour limit, so the device stays managed.
        PolicyHelper.putLongPref(System.currentTimeMillis() - 71 * hour, app, "last_sync_request");
        assertEquals(WorkInfo.State.SUCCEEDED, ManagedDevice.run(app, MainWorker.class));
        // Blocks until an empty task on the IO executor completes, giving earlier work queued
        // there time to run.
        NorsaVia.getIoExecutor().supply(() -> null).get(30, TimeUnit.SECONDS);
        assertTrue(PolicyHelper.isProfileOwner(app));

        // 73 hours is past the limit, so the worker removes management, registration and the
        // stored policy.
        PolicyHelper.putLongPref(System.currentTimeMillis() - 73 * hour, app, "last_sync_request");
        ManagedDevice.run(app, MainWorker.class);
        NorsaVia.getIoExecutor().supply(() -> null).get(30, TimeUnit.SECONDS);
        assertFalse(PolicyHelper.isProfileOwner(app));
        assertFalse(PolicyHelper.isRegistered(app));
        assertNull(ProfileStorage.loadPolicy(app));
    }

    @Test
    public void aFailedLogUploadKeepsTheLogsAndTheTimeUsageIsSentOnce() throws Exception {
        ProfileInfo policy = new ProfileInfo();
        ProfileInfo.setAppUsageEnabled(policy, true);
        ProfileStorage.savePolicy(app, policy);
        ProfileStorage.addLog(app, point(35.7));
        long now = System.currentTimeMillis();
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        // Two events 30 s apart; the report below is expected to carry two records for this
        // package.
        shadowOf(usage).addEvent("org.example.notes", now - 60000, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("org.example.notes", now - 30000, UsageEvents.Event.ACTIVITY_PAUSED);

        // Only the next sendLogs call fails with 500; the second run succeeds.
        server.failNext("sendLogs", 500);
        ManagedDevice.run(app, LogWorker.class);
        // The failed upload leaves the log stored for the next run.
        assertEquals(1, ProfileStorage.loadLogs(app).getLogsCount());
        UsageReport report = ManagedDevice.<UsageReport>await(server, "sendTimeUsage", 1).get(0);
        assertEquals(2, report.getLogsCount());
        assertEquals("org.example.notes", report.getLogsList().get(0).getPackageName());

        ManagedDevice.run(app, LogWorker.class);
        assertEquals(0, ProfileStorage.loadLogs(app).getLogsCount());
        // Two calls: the failed one and the retry.
        assertEquals(2, server.received("sendLogs").size());
        assertEquals("the same usage is sent again", 1, server.received("sendTimeUsage").size());
    }

    @Test
    public void theKioskWorkerPostsRunningThenTheResult() throws Exception {
        EventBus.getDefault().register(this);
        ManagedDevice.run(app, KioskWorker.class);
        // poll returns null after 5 s, which fails the test with a NullPointerException.
        assertTrue(states.poll(5, TimeUnit.SECONDS).running);
        KioskWorker.KioskState synced = states.poll(5, TimeUnit.SECONDS);
        // A successful sync leaves the state neither running nor finished.
        assertFalse(synced.running || synced.finished);

        // 303 maps to its own error string, posted as the finished state's message.
        server.failNext("sync", 303);
        ManagedDevice.run(app, KioskWorker.class);
        assertTrue(states.poll(5, TimeUnit.SECONDS).running);
        KioskWorker.KioskState failed = states.poll(5, TimeUnit.SECONDS);
        assertTrue(failed.finished);
        assertEquals(app.getString(R.string.str_error_303), failed.message);
    }
}
