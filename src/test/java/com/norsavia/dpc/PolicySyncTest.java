package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.UserManager;
import android.widget.ImageView;
import android.widget.TextView;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.protocol.VersionInfo;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.ManagementServer;

/** The policy sync (RemoteControl.sync, ResultHandler kind 7, ProfileSyncHandler) of the device home screen. */
@RunWith(RobolectricTestRunner.class)
public class PolicySyncTest {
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
    public void theHomeScreenSyncsAppliesAndShowsThePolicyAndItsMenuRefreshes() throws Exception {
        Activity home = LaunchApp.register(app, server, "NV-4821-7730");

        // The policy id comes from stubs/server/policy.json.
        assertEquals("office-phones", ProfileStorage.loadSyncInfo(app).getDevicePolicy().getId());
        assertEquals(14030600, VersionInfo.parseFrom(PolicyHelper.readFile(app, "hd_norsavia_info")).getVersionCode());
        String lastUpdate = PolicyHelper.getLocalizedPref(app, "last_update", "");
        assertNotEquals("", lastUpdate);
        // The policy's restriction and its Wi-Fi network are applied to the device.
        // WifiConfiguration keeps an SSID in double quotes.
        assertTrue(app.getSystemService(UserManager.class).hasUserRestriction("no_install_unknown_sources"));
        assertTrue(app.getSystemService(WifiManager.class).getConfiguredNetworks().stream()
                .anyMatch(c -> "\"Office-WLAN\"".equals(c.SSID)));
        assertEquals("Norsavia Test Co.", text(home, R.id.txtCoName));
        assertEquals("Dana Example", text(home, R.id.txtUname));
        // The header shows the same localized last_update value that was saved.
        assertEquals(lastUpdate, text(home, R.id.txtRefresh));
        assertEquals(96, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imgLogo)).getDrawable()).getBitmap().getWidth());

        // Counted relative to the syncs so far, because registration has already synced.
        int syncs = server.received("sync").size();
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_refresh");
        assertEquals(syncs + 1, server.received("sync").size());
    }

    @Test
    public void aServerErrorCodeShowsItsMessage() throws Exception {
        Activity home = LaunchApp.register(app, server, "NV-4821-7730");

        // Only the next sync fails, with code 305, which has its own error string.
        server.failNext("sync", 305);
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_refresh");
        assertEquals(app.getString(R.string.str_error_305), ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
