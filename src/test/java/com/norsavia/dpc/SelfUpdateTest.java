package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import app.protocol.NorsaviaMode;
import app.util.FileUtil;
import com.google.gson.JsonObject;
import com.norsavia.dpc.activity.KioskHomeActivity;
import java.io.File;
import java.nio.file.Files;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.ManagementServer;

/** The self-update: a newer version of this app offered by a home screen, downloaded by app.installer.ApkInstaller. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewerVersionInTheStoreListingIsOfferedAndItsApkInstalled() throws Exception {
        // This app's own package is offered with a higher versionCode. Removing norsaviaInfo
        // leaves the store listing as the only source of the offer.
        server = LaunchApp.startServer(policy -> {
            policy.remove("norsaviaInfo");
            JsonObject self = new JsonObject();
            self.addProperty("package", app.getPackageName());
            self.addProperty("versionCode", 14030600);
            self.addProperty("versionName", "sf-1.4.306");
            self.addProperty("apkUrl", "{web}/apk/com.norsavia.dpc.apk");
            policy.getAsJsonArray("appStoreApks").add(self);
        });
        LaunchApp.click(LaunchApp.register(app, server, "NV-4821-7730"), "btnStore");
        Activity home = LaunchApp.launch(app);

        assertEquals(app.getString(R.string.str_update_content), shownText());
        LaunchApp.click(home, "btnPositive");
        // LaunchApp.outside records intents that leave the app; the last one is the installer.
        Intent install = LaunchApp.outside.get(LaunchApp.outside.size() - 1);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The download is saved as <package>.<versionCode>.apk in the default directory and has
        // the length of target/resources.ap_.
        assertEquals(new File("target/resources.ap_").length(),
                new File(FileUtil.getDefaultDirectory(app), app.getPackageName() + ".14030600.apk").length());
    }

    @Test
    public void theKioskOffersTheStoredVersionAndReportsAFailedDownload() throws Exception {
        server = LaunchApp.startServer(policy -> {
            // This turns on kiosk mode and points the stored version's apk at a path the server
            // answers with 404.
            policy.getAsJsonObject("devicePolicy").getAsJsonObject("kiosk").addProperty("enable", true);
            policy.getAsJsonObject("norsaviaMode").addProperty("mode", NorsaviaMode.LauncherModeValue.Kiosk.getNumber());
            policy.getAsJsonObject("norsaviaInfo").addProperty("apkUrl", "{web}/apk/missing.apk");
        });
        Activity kiosk = LaunchApp.register(app, server, "NV-4821-7730");

        assertEquals(KioskHomeActivity.class, kiosk.getClass());
        assertEquals(app.getString(R.string.str_update_content), shownText());
        // A failed download starts no installer; the failure shows only in the debug log.
        int started = LaunchApp.outside.size();
        LaunchApp.click(kiosk, "btnPositive");
        assertEquals(started, LaunchApp.outside.size());
        File[] logs = new File(app.getFilesDir(), "logs").listFiles((dir, name) -> name.startsWith("debug_"));
        // The log line carries the HTTP code of the failed download.
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("cant download app update, reason download failed with code 404"));
    }

    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString();
    }
}
