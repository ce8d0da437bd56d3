package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;
import app.device.PolicyHelper;
import com.norsavia.dpc.activity.ProfileHomeActivity;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ManagementServer;

/** ProfileHomeActivity: the home screen of the app as a work profile's profile owner. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        // The profile gets the device policy copied in as profilePolicy.
        server = LaunchApp.startServer(policy -> policy.add("profilePolicy", policy.get("devicePolicy")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aProfileOwnerGetsItsHomeWithHeaderUpdateMenuAndDeactivation() throws Exception {
        PersistableBundle extras = LaunchApp.qrExtras(server);
        extras.remove("a_apnName"); // an APN needs a device owner
        LaunchApp.provision(app, extras, true);
        Activity register = LaunchApp.launch(app);
        ((TextView) register.findViewById(R.id.txtRegisterKey)).setText("NV-4821-7730");
        Activity home = LaunchApp.click(register, "btnRegister");

        assertEquals(ProfileHomeActivity.class, home.getClass());
        assertEquals("Dana Example", text(home, R.id.txtUname));
        assertEquals("Norsavia Test Co.", text(home, R.id.txtCoName));
        assertEquals(PolicyHelper.getLocalizedPref(app, "last_update", ""), text(home, R.id.txtRefresh));
        // The store button is hidden on the profile home.
        assertEquals(View.GONE, home.findViewById(R.id.btnStore).getVisibility());
        // An update dialog shows right after registration; its positive button leaves the app with
        // an install intent.
        assertEquals(app.getString(R.string.str_update_content), text(ShadowDialog.getLatestDialog(), R.id.txtContent));
        LaunchApp.click(home, "btnPositive");
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, LaunchApp.outside.get(LaunchApp.outside.size() - 1).getAction());

        server.failNext("sync", 305);
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_refresh");
        assertEquals(app.getString(R.string.str_error_305), ShadowToast.getTextOfLatestToast());

        // The first key is refused with str_error_unregkey and leaves the app registered. The
        // second one unregisters it, clears the profile owner and finishes the home screen.
        deactivate(home, "NV-0000-0000");
        assertEquals(app.getString(R.string.str_error_unregkey), ShadowToast.getTextOfLatestToast());
        deactivate(home, "482913");
        assertFalse(PolicyHelper.isRegistered(app));
        assertFalse(app.getSystemService(DevicePolicyManager.class).isProfileOwnerApp(app.getPackageName()));
        assertTrue(home.isFinishing());
    }

    private static void deactivate(Activity home, String key) throws Exception {
        // The key goes into the dialog's txtHost field.
        LaunchApp.click(home, "btnDeactive");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtHost)).setText(key);
        LaunchApp.click(home, "btnPositive");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup for a dialog's view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
