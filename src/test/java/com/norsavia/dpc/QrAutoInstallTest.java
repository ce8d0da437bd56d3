package com.norsavia.dpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.PersistableBundle;
import android.widget.TextView;
import app.policy.ApnManager;
import app.remote.RemoteControl;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.RegisterActivity;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import launcher.LaunchApp;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import prefs.PrefsProvider;
import server.ManagementServer;

/** The start of a device provisioned from a QR code: HomeActivity's auto-install (TaskRunner kind 0). */
@RunWith(RobolectricTestRunner.class)
public class QrAutoInstallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PrefsProvider.getPreferences(app);
    /**
     * EventBus delivers on the posting thread by default, which need not be the test thread, so
     * the list must take adds while the test reads it.
     */
    private final List<String> steps = new CopyOnWriteArrayList<>();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        server = LaunchApp.startServer();
        // Registered only after the server is up, and unregistered in stopServer, so no later
        // test's events land in this instance's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onStatus(HomeActivity.StatusEvent event) {
        // Code and message are joined by one space, e.g. "2 save server address ...".
        steps.add(event.code + " " + event.message);
    }

    @Test
    public void theQrSettingsAreAppliedAndTheApkInstalledThenTheDeviceRegisters() throws Exception {
        LaunchApp.provision(app, LaunchApp.qrExtras(server));

        assertEquals(RegisterActivity.class, LaunchApp.launch(app).getClass());
        // List equality also checks order, so this pins the order of the install steps as well as
        // their set.
        assertEquals(Arrays.asList("2 start auto installer ...", "2 save server address ...", "2 add wifi Norsavia-Setup ...",
                "2 add apn setup.apn ...", "2 download certificate ...", "2 download application ...",
                "2 install application ..."), steps);
        // Each applied step leaves a "qrcode_<step>_save" flag, e.g. "qrcode_wifi_save".
        for (String step : new String[] {"server", "wifi", "apn", "cert", "apk"}) {
            assertTrue(step, prefs.getBoolean("qrcode_" + step + "_save", false));
        }
        RemoteControl.RpcConfig config = RemoteControl.loadConfig();
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.grpcPort, config.rpcHost + ":" + config.rpcPort);
        assertEquals(server.httpsUrl(), config.webHost + ":" + config.webPort);
        // WifiConfiguration.SSID holds the name inside double quotes, hence the quoted form.
        assertTrue(hasNetwork("\"Norsavia-Setup\""));
        assertTrue(prefs.contains(ApnManager.KEY_APN_ID));
        assertArrayEquals(Files.readAllBytes(server.caFile.toPath()), Files.readAllBytes(new File(app.getFilesDir(), "root.ca").toPath()));
        assertTrue(server.httpRequests().contains("/apk/com.norsavia.dpc.apk"));
    }

    @Test
    public void aFailedStepOffersRetryAndCloseAndDisableAutoRemovesTheQrWifiAndApn() throws Exception {
        PersistableBundle extras = LaunchApp.qrExtras(server);
        // Only the apk address is changed, so every step before the download still succeeds and
        // the 404 comes from the download alone.
        extras.putString("apkUrl", server.httpsUrl() + "/apk/missing.apk");
        LaunchApp.provision(app, extras);
        Activity home = LaunchApp.launch(app);

        assertEquals("cant download application, code 404", shownText());
        LaunchApp.click(home, "btnPositive");
        // The retry asks for the same path again: one request from the first try and one from the
        // retry.
        assertEquals(2, server.httpRequests().stream().filter("/apk/missing.apk"::equals).count());
        assertEquals("cant download application, code 404", shownText());
        LaunchApp.click(home, "btnNegative");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_disable_auto");
        assertFalse(hasNetwork("\"Norsavia-Setup\""));
        assertFalse(prefs.contains(ApnManager.KEY_APN_ID));
        // The QR data is emptied, not removed; the null default keeps those two cases apart.
        assertEquals("", prefs.getString("hmdr_qrcode_data", null));
        assertTrue(home.isFinishing());
    }

    private boolean hasNetwork(String ssid) {
        return app.getSystemService(WifiManager.class).getConfiguredNetworks().stream().anyMatch(c -> ssid.equals(c.SSID));
    }

    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString();
    }
}
