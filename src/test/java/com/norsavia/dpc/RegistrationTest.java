package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;
import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.policy.AppPolicyManager;
import app.protocol.DeviceInfo;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import java.util.List;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.ManagementServer;

/** RegisterActivity: the reachability probe, then the registration (StoreRegistrar), from the start. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        server = LaunchApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theKeyRegistersTheDeviceWhichGoesHome() throws Exception {
        // A package with a launcher activity, so that registration stores it as the first
        // installed app.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.notes";
        installed.versionName = "1.2";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);

        assertEquals(DeviceHomeActivity.class, LaunchApp.register(app, server, "NV-4821-7730").getClass());

        assertTrue(PolicyHelper.isRegistered(app));
        DeviceInfo issued = server.registered().get(0);
        DeviceInfo stored = ProfileStorage.loadDeviceInfo(app);
        // The token and unregister key the server issued are the ones kept on the device.
        assertEquals(issued.getToken(), stored.getToken());
        assertEquals(issued.getUnregKey(), stored.getUnregKey());
        assertEquals("org.example.notes", new AppPolicyManager(app).loadStoredApps().getApps(0).getPackageName());
    }

    @Test
    public void everyCallAfterRegistrationCarriesTheTokenAndTheCertificateDigest() throws Exception {
        LaunchApp.register(app, server, "NV-4821-7730");

        // The expected digest is the MD5 hex of the first signing certificate of this app.
        String cert = ActivityUtils.md5HexOfBytes(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        List<ManagementServer.Received> calls = server.received();
        assertEquals("register", calls.get(0).method);
        // The first call is the registration itself, made before any token exists.
        assertNull(calls.get(0).token);
        // Guards the loop below, which would pass with no calls to check.
        assertTrue(calls.size() > 1);
        for (ManagementServer.Received call : calls.subList(1, calls.size())) {
            // The method name is the assertion message, so a failure names the call that lacked
            // the token or digest.
            assertEquals(call.method, server.registered().get(0).getToken(), call.token);
            assertEquals(call.method, cert, call.cert);
        }
    }

    @Test
    public void anEmptyKeyAWrongKeyAndAnUnreachableServerEachShowTheirMessage() throws Exception {
        LaunchApp.provision(app, LaunchApp.qrExtras(server));
        Activity register = LaunchApp.launch(app);
        TextView key = register.findViewById(R.id.txtRegisterKey);

        // With an empty key, the error is set on the field.
        LaunchApp.click(register, "btnRegister");
        assertEquals(app.getString(R.string.str_register_key), String.valueOf(key.getError()));

        // A key the server does not know brings its 302 error text.
        key.setText("NV-0000-0000");
        LaunchApp.click(register, "btnRegister");
        assertEquals(app.getString(R.string.str_error_302), shownText());

        // With the server stopped, the connection is refused; the message carries the reason, and
        // the device stays unregistered.
        server.stop();
        key.setText("NV-4821-7730");
        LaunchApp.click(register, "btnRegister");
        assertTrue(shownText(), shownText().contains("refused"));
        assertFalse(PolicyHelper.isRegistered(app));
    }

    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString();
    }
}
