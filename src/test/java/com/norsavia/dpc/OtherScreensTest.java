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
import com.norsavia.dpc.activity.ControlActivity;
import com.norsavia.dpc.activity.InitialSetupActivity;
import com.norsavia.dpc.activity.LockDeviceActivity;
import launcher.LaunchApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lock screen, the provisioning's compliance step and the tunnel screen, each opened from its intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLockScreenOpensSettingsAndSavesTheLogs() throws Exception {
        // Installed so that btnDeviceInfo's intent resolves to the settings package.
        LaunchApp.installApp(app, "com.android.settings");
        Activity lock = LaunchApp.start(app, new Intent(app, LockDeviceActivity.class));
        assertTrue(LockDeviceActivity.isActive);

        LaunchApp.click(lock, "btnDeviceInfo");
        // LaunchApp.outside records intents leaving the app; the last entry is the newest.
        assertEquals("com.android.settings", LaunchApp.outside.get(LaunchApp.outside.size() - 1).getComponent().getPackageName());
        // Saving the logs needs this permission; with it, the str_logs_ok toast shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchApp.click(LaunchApp.click(lock, "btnMore"), "menu_item_logs");
        assertEquals(app.getString(R.string.str_logs_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theComplianceStepSucceedsAtOnceAndTheTunnelScreenNeedsItsTunnel() {
        Intent compliance = new Intent(DevicePolicyManager.ACTION_ADMIN_POLICY_COMPLIANCE).setPackage(app.getPackageName());
        // The compliance action must resolve to InitialSetupActivity within this package.
        assertEquals(InitialSetupActivity.class.getName(), app.getPackageManager().resolveActivity(compliance, 0).activityInfo.name);
        Activity setup = Robolectric.buildActivity(InitialSetupActivity.class, compliance).setup().get();
        // The step finishes on setup with RESULT_OK and needs no user input.
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        // Without tunnel extras the screen finishes at once. With a tunnel name and a config it
        // stays open.
        assertTrue(Robolectric.buildActivity(ControlActivity.class, new Intent(app, ControlActivity.class)).setup().get().isFinishing());
        Intent tunnel = new Intent(app, ControlActivity.class).putExtra("tunnel", "wg0").putExtra("config", "[Interface]");
        assertFalse(Robolectric.buildActivity(ControlActivity.class, tunnel).setup().get().isFinishing());
    }
}
