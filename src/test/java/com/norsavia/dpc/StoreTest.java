package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.UserManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.device.ActivityUtils;
import app.device.ProfileStorage;
import app.remote.RemoteControl;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norsavia.dpc.activity.StoreHomeActivity;
import java.io.File;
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

/** The app store (StoreHomeActivity): the server's listing over HTTP, and installs with the download dialog. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        server = LaunchApp.startServer(policy -> {
            JsonArray apps = policy.getAsJsonArray("appStoreApks");
            // Gives the first listed app a download address. The added entry has this app's
            // package under another version and build prefix.
            apps.get(0).getAsJsonObject().addProperty("apkUrl", "{web}/apk/com.norsavia.dpc.apk");
            apps.add(JsonParser.parseString("{\"package\": \"com.norsavia.dpc\", \"versionCode\": 99, \"versionName\": \"ab-9.9\"}"));
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theStoreListsTheServersAppsAndInstallsOneOnceStorageIsGranted() throws Exception {
        Activity store = LaunchApp.click(LaunchApp.register(app, server, "NV-4821-7730"), "btnStore");

        assertEquals(StoreHomeActivity.class, store.getClass());
        // The listing is fetched over HTTP and stored; its first app is the notes package.
        assertTrue(server.httpRequests().contains("/api/store/apps"));
        assertEquals("org.example.notes", ProfileStorage.getInstance().loadStoreApps(app).getApps(0).getPackageName());
        RecyclerView list = store.findViewById(R.id.apklist);
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btnAction).getVisibility()); // this app of another build

        LaunchApp.click(store, "btnAction");
        // Without the storage permission, the first tap asks for it in a dialog rather than
        // downloading.
        assertEquals(app.getString(R.string.str_storage_permission), shownText());
        LaunchApp.click(store, "btnPositive");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(store).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download(store);
        Intent install = LaunchApp.outside.get(LaunchApp.outside.size() - 1);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The temp file is named <package>.<versionCode>.apk, here versionCode 12, under
        // files/store_tmp.
        assertEquals("/files/store_tmp/org.example.notes.12.apk", install.getData().getPath());
        assertEquals(new File("target/resources.ap_").length(), new File(app.getFilesDir(), "store_tmp/org.example.notes.12.apk").length());
        UserManager users = app.getSystemService(UserManager.class);
        // The restriction is back once the store activity starts again.
        assertFalse(users.hasUserRestriction("no_install_unknown_sources")); // lifted for the installer
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(store); // back from the installer
        assertTrue(users.hasUserRestriction("no_install_unknown_sources"));

        // Counted from here, so only the second download's intents are compared.
        int started = LaunchApp.outside.size();
        download(store);
        assertEquals(started + 1, LaunchApp.outside.size()); // one installer for the second download too
    }

    @Test
    public void aFailedDownloadAndAFailedListingShowTheirMessage() throws Exception {
        Activity store = LaunchApp.click(LaunchApp.register(app, server, "NV-4821-7730"), "btnStore");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the server stopped, both the download and the listing refresh fail.
        server.stop();

        download(store);
        assertEquals(app.getString(R.string.str_try_again), ShadowToast.getTextOfLatestToast());

        // Cleared so the next check cannot pass on the download's toast.
        ShadowToast.reset();
        LaunchApp.click(store, "txtRefresh");
        assertEquals(app.getString(R.string.str_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.str_try_again), ((TextView) store.findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void aDownloadAddressMovesToTheServerWithItsEncodedCharacters() {
        // Saving the config sets the web address that normalizeUrl moves download addresses to.
        RemoteControl.saveConfig(app, "127.0.0.1:1", "https://127.0.0.1:8443");
        // Only scheme, host and port change; the path and query keep their %26 and %20 as they
        // are.
        assertEquals("https://127.0.0.1:8443/apk/R%26D%20notes.apk?name=R%26D&deviceKey=k1",
                ActivityUtils.normalizeUrl("https://store.example/apk/R%26D%20notes.apk?name=R%26D&deviceKey=k1"));
    }

    /** Taps the first app's install button and waits for the download dialog to close. */
    private void download(Activity store) throws Exception {
        LaunchApp.click(store, "btnAction");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_download), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        // Up to 50 settle rounds for the dialog to close when the download ends; the limit turns a
        // hang into a failed assertion.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            LaunchApp.settle(app, store);
        }
        assertFalse(dialog.isShowing());
        // One more settle runs the work queued after the dialog closes, such as starting the
        // installer.
        LaunchApp.settle(app, store);
    }

    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString();
    }
}
