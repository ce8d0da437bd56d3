package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.protocol.NorsaviaMode;
import app.protocol.KioskConfig;
import app.protocol.ProfileInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ManagementServer;

/** The kiosk (KioskHomeActivity) of a device owner whose policy's launcher mode is Kiosk. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = DeviceAdminReceiver.getComponentName(app);
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        // Each test's policy turns the kiosk on with com.android.chrome, sets launcher mode Kiosk
        // and drops norsaviaInfo.
        server = LaunchApp.startServer(policy -> {
            JsonObject kiosk = policy.getAsJsonObject("devicePolicy").getAsJsonObject("kiosk");
            kiosk.addProperty("enable", true);
            kiosk.add("kioskApps", JsonParser.parseString("[\"com.android.chrome\"]"));
            policy.getAsJsonObject("norsaviaMode").addProperty("mode", NorsaviaMode.LauncherModeValue.Kiosk.getNumber());
            policy.remove("norsaviaInfo");
        });
        // Installed before registering, so the store listing can add it to the kiosk's apps.
        LaunchApp.installApp(app, "org.example.notes");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theKioskPinsThePolicyAndStoreAppsBlocksTheRestAndLaunchesFromItsGrid() throws Exception {
        // With location off, the kiosk shows its need-location prompt.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        Activity kiosk = LaunchApp.register(app, server, "NV-4821-7730");
        LaunchApp.click(LaunchApp.click(kiosk, "btnMore"), "menu_item_appstore"); // its listing holds the notes app
        // Launched again, so the kiosk applies the store apps it got from the listing.
        kiosk = LaunchApp.launch(app);

        assertEquals(KioskHomeActivity.class, kiosk.getClass());
        // The first three lock task packages are the policy app, the store app, then this app. Any
        // more after them are not checked.
        assertEquals(Arrays.asList("com.android.chrome", "org.example.notes", app.getPackageName()),
                Arrays.asList(dpm.getLockTaskPackages(admin)).subList(0, 3));
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, kiosk.getSystemService(ActivityManager.class).getLockTaskModeState());
        assertEquals(55, dpm.getLockTaskFeatures(admin));
        List<ComponentName> homes = new ArrayList<>();
        shadowOf(app.getPackageManager()).getPersistentPreferredActivities(new ArrayList<>(), homes, app.getPackageName());
        assertTrue(homes.contains(kiosk.getComponentName()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(kiosk.getComponentName()));
        assertTrue(app.getSystemService(UserManager.class).hasUserRestriction("no_install_unknown_sources"));
        assertTrue(shadowOf(dpm).wasPackageEverHidden("com.android.vending") && shadowOf(dpm).wasPackageEverHidden("com.google.android.youtube"));
        // The store app is pinned, so it stays visible while other packages get hidden.
        assertFalse(dpm.isApplicationHidden(admin, "org.example.notes"));
        assertTrue(dpm.getAutoTimeEnabled(admin));
        assertEquals("sf-6.5.21", text(kiosk, R.id.txtVersion));
        assertEquals("Dana Example", text(kiosk, R.id.txtUname));
        assertEquals("Norsavia Test Co.", text(kiosk, R.id.txtCoName));
        assertEquals(96, ((BitmapDrawable) ((ImageView) kiosk.findViewById(R.id.imgLogo)).getDrawable()).getBitmap().getWidth());

        GridView grid = kiosk.findViewById(R.id.appList);
        // Only the store app shows in the grid.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnPanel).performClick();
        assertEquals("org.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Back does not close the kiosk.
        kiosk.onBackPressed();
        assertFalse(kiosk.isFinishing());
        assertNotNull(LaunchApp.withText(kiosk.getWindow().getDecorView(), app.getString(R.string.str_need_location)));
        LaunchApp.withText(kiosk.getWindow().getDecorView(), app.getString(R.string.str_enable)).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theMenuRefreshShowsTheSyncResultAndOnlyTheRightKeyDeactivates() throws Exception {
        Activity kiosk = LaunchApp.register(app, server, "NV-4821-7730");

        // The refresh's sync fails with code 305, and its toast shows that code's message.
        server.failNext("sync", 305);
        LaunchApp.click(LaunchApp.click(kiosk, "btnMore"), "menu_item_refresh");
        assertEquals(app.getString(R.string.str_error_305), ShadowToast.getTextOfLatestToast());
        // Each of these items opens a dialog. It is dismissed so the next getLatestDialog is the
        // next item's.
        for (String item : new String[] {"menu_item_host", "menu_item_lang", "menu_item_chatinfo", "menu_item_importca"}) {
            LaunchApp.click(LaunchApp.click(kiosk, "btnMore"), item);
            assertTrue(item, ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchApp.click(LaunchApp.click(kiosk, "btnMore"), "menu_item_logs");
        assertEquals(app.getString(R.string.str_logs_ok), ShadowToast.getTextOfLatestToast());

        // A wrong key leaves the device owner in place.
        deactivate(kiosk, "NV-0000-0000");
        assertEquals(app.getString(R.string.str_error_unregkey), ShadowToast.getTextOfLatestToast());
        assertTrue(dpm.isDeviceOwnerApp(app.getPackageName()));

        // The accepted key unregisters, ends lock task, gives up device owner and admin, and
        // finishes the kiosk.
        deactivate(kiosk, "482913");
        assertFalse(PolicyHelper.isRegistered(app));
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, kiosk.getSystemService(ActivityManager.class).getLockTaskModeState());
        assertFalse(dpm.isDeviceOwnerApp(app.getPackageName()));
        assertFalse(kiosk.getSystemService(DevicePolicyManager.class).isAdminActive(admin));
        assertTrue(kiosk.isFinishing());
    }

    @Test
    public void anotherLauncherModeIsRefusedAndAPolicyWithoutKioskReleasesTheDevice() throws Exception {
        KioskHomeActivity kiosk = (KioskHomeActivity) LaunchApp.register(app, server, "NV-4821-7730");
        ActivityManager activityManager = kiosk.getSystemService(ActivityManager.class);

        // A launcher mode other than Kiosk is refused with a toast, and the lock stays on.
        ProfileStorage.saveMode(app, NorsaviaMode.newBuilder().setMode(NorsaviaMode.LauncherModeValue.MDM).build());
        kiosk.applyPolicy();
        assertEquals(app.getString(R.string.str_policy_type_error), ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.getLockTaskModeState());

        ProfileInfo policy = ProfileStorage.loadPolicy(app);
        // A default KioskConfig has the kiosk off, so applying it releases lock task, the pinned
        // packages, the persistent home and the install restriction.
        ProfileInfo.setKiosk(policy, KioskConfig.getDefaultInstance());
        ProfileStorage.savePolicy(app, policy);
        kiosk.applyPolicy();
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.getLockTaskModeState());
        assertEquals(0, dpm.getLockTaskPackages(admin).length);
        List<ComponentName> homes = new ArrayList<>();
        shadowOf(app.getPackageManager()).getPersistentPreferredActivities(new ArrayList<>(), homes, app.getPackageName());
        assertTrue(homes.isEmpty());
        assertFalse(app.getSystemService(UserManager.class).hasUserRestriction("no_install_unknown_sources"));
    }

    @Test
    public void aRootedDeviceIsWarnedAndMissingUsageAccessIsAskedFor() throws Exception {
        // Build tags of "test-keys" make the device count as rooted.
        ShadowBuild.setTags("test-keys");
        // Usage access set to MODE_IGNORED makes the kiosk ask for it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity kiosk = LaunchApp.register(app, server, "NV-4821-7730");

        // The rooted warning must be a showing dialog whose base context is this kiosk, not just
        // any dialog shown during the test.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == kiosk && d.isShowing()
                && app.getString(R.string.str_rooted_device).equals(((TextView) d.findViewById(R.id.txtContent)).getText().toString())));
        assertNotNull(LaunchApp.withText(kiosk.getWindow().getDecorView(), app.getString(R.string.str_need_usage_permission)));
        LaunchApp.withText(kiosk.getWindow().getDecorView(), app.getString(R.string.str_enable)).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Types the key into the deactivate dialog's txtHost field and confirms.
     */
    private static void deactivate(Activity kiosk, String key) throws Exception {
        LaunchApp.click(LaunchApp.click(kiosk, "btnMore"), "menu_item_deactive");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txtHost)).setText(key);
        LaunchApp.click(kiosk, "btnPositive");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
