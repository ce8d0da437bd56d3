package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import app.protocol.AppItem;
import app.protocol.AppStoreList;
import app.protocol.RappcRequest;
import app.protocol.SyncRequest;
import app.protocol.SyncRequest.SyncEventType;
import com.norsavia.dpc.activity.ProxyActivity;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.service.RemoteCtrlService;
import com.norsavia.dpc.service.rappi.RappcService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import server.ManagementServer;

/** The server's commands on the event stream, run by RemoteCtrlService and RappcService on a registered device owner. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommandsTest.LockAndReboot.class)
public class CommandsTest {
    /**
     * Robolectric hands each test a fresh application, so the files, preferences and services of
     * one test do not reach the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;
    private Activity home;
    private DevicePolicyManager dpm;

    /** The host's DevicePolicyManager, which keeps no record of lockNow(flags) and reboot: these count them. */
    @Implements(DevicePolicyManager.class)
    public static class LockAndReboot extends launcher.HostDevicePolicyManager {
        /**
         * Static, because Robolectric makes the shadow instances itself; the counts last across
         * tests until registerWithTheServer zeroes them.
         */
        static int locks;
        static int reboots;

        @Implementation
        protected void lockNow(int flags) {
            locks++;
        }

        @Implementation
        protected void reboot(ComponentName admin) {
            reboots++;
        }
    }

    @Before
    public void registerWithTheServer() throws Exception {
        server = LaunchApp.startServer();
        home = LaunchApp.register(app, server, "NV-4821-7730");
        dpm = app.getSystemService(DevicePolicyManager.class);
        // Zeroed after registering, so the asserts count only what the pushed commands did.
        LockAndReboot.locks = LockAndReboot.reboots = 0;
        // Drains the services started by registration, so next() sees only the starts that the
        // commands cause.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services that the start asked for
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachCommandActsWithItsForegroundNotificationAndStopsTheService() throws Exception {
        // Registration has already synced, so the Event_Sync check counts from this baseline
        // rather than from zero.
        int syncs = server.received("sync").size();
        Map<SyncEventType, ShadowService> ran = new HashMap<>();
        for (SyncEventType type : List.of(SyncEventType.Event_Lock, SyncEventType.Event_Reboot, SyncEventType.Event_Wipe,
                SyncEventType.Event_Sync)) {
            server.push(type);
            ran.put(type, shadowOf(next(RemoteCtrlService.class)));
            // Settling between pushes lets each command finish before the next one is pushed.
            LaunchApp.settle(app, home);
        }
        // The password reset has its own push because it carries the new password.
        server.pushResetPassword("4321");
        ran.put(SyncEventType.Event_Reset_Password, shadowOf(next(RemoteCtrlService.class)));

        assertEquals(1, LockAndReboot.locks);
        assertEquals(1, LockAndReboot.reboots);
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
        // Exactly one more sync: the one caused by Event_Sync.
        assertEquals(syncs + 1, server.received("sync").size());
        assertEquals("4321", shadowOf(dpm).getLastSetPassword());
        assertTrue(dpm.getOrganizationName(DeviceAdminReceiver.getComponentName(app)).toString().startsWith("Ctrl 1"));
        for (ShadowService service : ran.values()) {
            // Every command, the password reset included, runs as a foreground service with
            // notification id 34185, then stops itself.
            assertEquals(34185, service.getLastForegroundNotificationId());
            assertTrue(service.isForegroundStopped());
            assertTrue(service.isStoppedBySelf());
        }
        // The foreground notification is posted on the "mci" channel, so the channel must exist.
        assertNotNull(app.getSystemService(android.app.NotificationManager.class).getNotificationChannel("mci"));
    }

    @Test
    public void installAndUninstallRunInRappcServiceWhoseResultsTheNextSyncReports() throws Exception {
        server.pushApp(SyncEventType.Event_Install, "org.example.notes");
        // RappcService first runs the policy's org.example.maps, whose APK the server does not have
        LaunchApp.runServices(app, home, null);
        server.pushApp(SyncEventType.Event_Uninstall, "org.example.notes");
        LaunchApp.runServices(app, home, "org.example.notes");
        // The APK for an install is fetched over HTTP, with the device key in the query string.
        assertTrue(server.httpRequests().stream().anyMatch(request -> request.startsWith("/apk/org.example.notes.apk?deviceKey=")));

        // A refresh syncs, and that sync sends the last rappc report, which lists the apps.
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_refresh");
        List<RappcRequest> reports = server.received("rappc");
        List<AppItem> sent = AppStoreList.parseFrom(reports.get(reports.size() - 1).toByteArray()).getAppsList();
        assertEquals(3, sent.size());
        assertEquals("org.example.maps", sent.get(0).getAppId());
        assertEquals(1.0, sent.get(0).getRating(), 0);
        assertTrue(sent.get(1).getPrice() > 0 && sent.get(2).getPrice() > 0);
    }

    @Test
    public void aProfileOwnerHasTheOtherSideUnregisterBeforeItsProfileIsWiped() throws Exception {
        // As a profile owner, a wipe has to go through the other side first.
        shadowOf(dpm).setProfileOwner(DeviceAdminReceiver.getComponentName(app));
        new DeviceAdminReceiver().onProfileProvisioningComplete(app, new Intent()); // its filters reach the other side
        server.push(SyncEventType.Event_Wipe);
        next(RemoteCtrlService.class);

        // The wipe starts ProxyActivity's action in the "android" package rather than wiping at
        // once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProxyActivity.ACTION_PROFILE_WIPE, started.getAction());
        assertEquals("android", started.getComponent().getPackageName());
        LaunchApp.settle(app, home);
        // The wipe happens only after that round trip settles, and it happens once.
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
    }

    @Test
    public void aPasswordResetWithoutATimestampStillResetsAndStops() throws Exception {
        // 0x32 is field 6 with wire type 2 (6 << 3 | 2 = 50), and the 4 after it is the length of
        // "4321"; the message has no other field.
        byte[] passwordOnly = {0x32, 4, '4', '3', '2', '1'}; // field 6, password "4321"
        // Sent straight to the service, bypassing the server, so the message holds only what the
        // bytes give it.
        RemoteCtrlService.sendEvent(SyncEventType.Event_Reset_Password.getNumber(), SyncRequest.parseFrom(passwordOnly));

        assertTrue(shadowOf(next(RemoteCtrlService.class)).isStoppedBySelf());
        assertEquals("4321", shadowOf(dpm).getLastSetPassword());
    }

    /** Runs the next start of that service that the app asked for. */
    private <T extends Service> T next(Class<T> type) throws Exception {
        Intent start = waitForService();
        while (!type.getName().equals(start.getComponent().getClassName())) {
            start = waitForService();
        }
        return Robolectric.buildService(type, start).create().startCommand(0, 1).get();
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 s, idling the main looper each round so
     * posted starts can run.
     */
    private Intent waitForService() throws Exception {
        for (int round = 0; round < 400; round++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no service started");
    }
}
