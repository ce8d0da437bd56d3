package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Environment;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import app.device.PolicyHelper;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.ProfileHomeActivity;
import com.norsavia.dpc.activity.ProxyActivity;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ManagementServer;

/**
 * The work profile from the device home (MDM with key_norsavia_do_have_po): its provisioning, and
 * the files and logs that go through ProxyActivity on the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;
    private Activity home;
    private IntentForResult provisioning;

    @Before
    public void registerAsADeviceOwnerThatHasAWorkProfile() throws Exception {
        // Provides an activity for the provisioning intent to resolve to.
        LaunchApp.installProvisioning(app);
        // This flag makes the device home start work profile provisioning after registration.
        PolicyHelper.putBooleanPref(app, "key_norsavia_do_have_po", true);
        server = LaunchApp.startServer();
        home = LaunchApp.register(app, server, "NV-4821-7730");
        // The device home starts provisioning for a result as soon as it is up.
        provisioning = shadowOf(home).getNextStartedActivityForResult();
    }

    @After
    public void stopServer() {
        server.stop();
        // The failure counter is static and would carry over to the next test in this process.
        DeviceHomeActivity.failedProvisionCount = 0;
    }

    @Test
    public void theProvisionedProfileGetsTheSignaturesAFileSentAndSendsBackItsLogs() throws Exception {
        // Request code 1 is also the code the failure test passes to onActivityResult.
        assertEquals(1, provisioning.requestCode);
        Intent intent = provisioning.intent;
        assertEquals(DeviceAdminReceiver.getComponentName(app), intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME));
        // The default is true, so false shows the extra was set to false.
        assertFalse(intent.getBooleanExtra(DevicePolicyManager.EXTRA_PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED, true));
        PersistableBundle extras = intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        // The admin extras pass the owner's token on to the new profile.
        assertEquals(server.registered().get(0).getToken(), extras.getString("profile_bundle_token"));

        // provisioning completes first in the new profile, where the app is profile owner; this process plays both sides
        LaunchApp.provision(app, extras, true);
        // Clearing the profile owner makes this process the device owner side again before the
        // result reaches the home.
        app.getSystemService(DevicePolicyManager.class).clearProfileOwner(DeviceAdminReceiver.getComponentName(app));
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        LaunchApp.settle(app, home);
        assertTrue(PolicyHelper.getBoolPref(app, "key_norsavia_init_wp"));
        // Once initialised, the home forwards the signatures file to the other profile through
        // ProxyActivity, which ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, inOtherProfile(shadowOf(home).getNextStartedActivityForResult().intent).getResultCode());
        // Files sent to the profile land in a directory named after the app in external storage.
        File received = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        assertEquals(new String(Files.readAllBytes(new File(app.getFilesDir(), "apps.sign").toPath())),
                new String(Files.readAllBytes(new File(received, "apps.sign").toPath())));

        Files.write(new File(Environment.getExternalStorageDirectory(), "report.txt").toPath(), "Q3".getBytes());
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_sendfile");
        // Picks the file in the chooser dialog opened by the menu item.
        DeviceHomeTest.pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "report.txt");
        IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        // The proxy's result code is handed back, so the home shows its toast.
        shadowOf(home).receiveResult(sent.intent, inOtherProfile(sent.intent).getResultCode(), null);
        assertEquals("Q3", new String(Files.readAllBytes(new File(received, "report.txt").toPath())));
        assertEquals(app.getString(R.string.str_send_file_ok), ShadowToast.getTextOfLatestToast());

        // Log transfer needs the storage permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_logs");
        IntentForResult logs = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ProxyActivity.ACTION_TRANSFER_LOGS, logs.intent.getAction());
        org.robolectric.shadows.ShadowActivity proxy = inOtherProfile(logs.intent);
        shadowOf(home).receiveResult(logs.intent, proxy.getResultCode(), proxy.getResultIntent());
        LaunchApp.settle(app, home);
        // The proxy returns the zip's name in the "logs" bundle of its result.
        String zip = proxy.getResultIntent().getBundleExtra("logs").getString("name");
        assertTrue(zip, new File(received, zip).length() > 0);
    }

    @Test
    public void theNewProfileTakesTheOwnersRegistrationFromTheAdminExtrasAndSyncsOnItsHome() throws Exception {
        PersistableBundle extras = provisioning.intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        // the new profile: the app with its own empty data, as the profile's owner
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        try (Stream<Path> files = Files.walk(app.getFilesDir().toPath())) {
            files.sorted(Comparator.reverseOrder()).filter(file -> !file.equals(app.getFilesDir().toPath())).forEach(file -> file.toFile().delete());
        }
        // Without device ownership, the app is only the new profile's owner.
        app.getSystemService(DevicePolicyManager.class).clearDeviceOwnerApp(app.getPackageName());
        // Calls made before this point belong to the owner and are skipped.
        int before = server.received().size();
        LaunchApp.provision(app, extras, true);
        Activity profileHome = LaunchApp.launch(app);

        assertEquals(ProfileHomeActivity.class, profileHome.getClass());
        List<ManagementServer.Received> calls = server.received();
        assertTrue(calls.subList(before, calls.size()).stream()
                .anyMatch(call -> call.method.equals("sync") && call.token.equals(server.registered().get(0).getToken())));
        // The profile marks itself as MDM.
        assertTrue(PolicyHelper.getBoolPref(app, "key_norsavia_is_mdm"));
    }

    @Test
    public void aFailedProvisioningIsCountedAndTheThirdStopsTheTries() throws Exception {
        // Each cancelled provisioning is counted. The third also shows a dialog and sets the init
        // flag so no further try starts.
        for (int failure = 1; failure <= 3; failure++) {
            // The flag is still unset before each failure, so the home keeps trying.
            assertFalse(PolicyHelper.getBoolPref(app, "key_norsavia_init_wp"));
            ((DeviceHomeActivity) home).onActivityResult(1, Activity.RESULT_CANCELED, null);
            assertEquals(app.getString(R.string.str_wp_faild), ShadowToast.getTextOfLatestToast());
            assertEquals(failure, DeviceHomeActivity.failedProvisionCount);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PolicyHelper.getBoolPref(app, "key_norsavia_init_wp"));
        ((DeviceHomeActivity) home).refreshUi();
        assertFalse(DeviceHomeActivity.provisioningInProgress);
    }

    /** Runs the intent forwarded to the other profile in ProxyActivity, which has finished with its result. */
    private org.robolectric.shadows.ShadowActivity inOtherProfile(Intent forwarded) throws Exception {
        Activity proxy = Robolectric.buildActivity(ProxyActivity.class, forwarded).setup().get();
        LaunchApp.settle(app, proxy);
        assertTrue(proxy.isFinishing());
        return shadowOf(proxy);
    }
}
