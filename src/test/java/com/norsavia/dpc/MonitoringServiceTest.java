package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Process;
import androidx.core.content.FileProvider;
import app.device.ProfileStorage;
import app.notification.UriOpenerHolder;
import app.protocol.ProfileInfo;
import com.norsavia.dpc.service.MonitoringService;
import com.norsavia.dpc.utils.FileProviderProxy;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** MonitoringService's prompts, and the files that FileProviderProxy serves. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePromptsShowWhileThePolicyNeedsLocationOrUsageAccessThatIsMissing() {
        // The policy needs both location and usage access. Location is off and usage stats are
        // ignored, so both prompts post.
        ProfileInfo policy = new ProfileInfo();
        ProfileInfo.setLocationEnabled(policy, true);
        ProfileInfo.setAppUsageEnabled(policy, true);
        ProfileStorage.savePolicy(app, policy);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // Flags 0 and startId 1. The later start on the same service uses startId 2 and re-checks
        // without creating the service again.
        ServiceController<MonitoringService> service = Robolectric.buildService(MonitoringService.class,
                new Intent(app, MonitoringService.class)).create().startCommand(0, 1);
        assertNotNull("location prompt", shadowOf(notifications).getNotification(34183));
        assertNotNull("usage access prompt", shadowOf(notifications).getNotification(34207));

        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once both kinds of access are given, the next start cancels both prompts.
        service.startCommand(0, 2);
        assertNull(shadowOf(notifications).getNotification(34183));
        assertNull(shadowOf(notifications).getNotification(34207));
    }

    @Test
    public void theProviderServesFilesAndAForwardedUriThroughItsOpener() throws Exception {
        File logs = new File(app.getFilesDir(), "logs.zip");
        Files.write(logs.toPath(), "zipped logs".getBytes(StandardCharsets.UTF_8));
        // The authority must be the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri served = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", logs);
        try (InputStream in = app.getContentResolver().openInputStream(served)) {
            assertEquals("zipped logs", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // the work profile's holder crosses to the main profile in a parcel
        File workLogs = new File(app.getCacheDir(), "wp_logs.zip");
        Files.write(workLogs.toPath(), "work profile logs".getBytes(StandardCharsets.UTF_8));
        // Writing and then reading back through a parcel checks that the holder survives the
        // crossing. setDataPosition(0) rewinds the parcel before it is read.
        Parcel parcel = Parcel.obtain();
        new UriOpenerHolder(app, Uri.fromFile(workLogs)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The proxy serves forward/ URIs through this static forwarder.
        FileProviderProxy.forwarder = UriOpenerHolder.CREATOR.createFromParcel(parcel);
        // The file is in the cache dir, not the files dir, so it is reached only through the
        // forwarder.
        Uri forwarded = Uri.parse("content://" + app.getPackageName() + ".fileprovider/forward/wp_logs.zip");
        try (InputStream in = app.getContentResolver().openInputStream(forwarded)) {
            assertEquals("work profile logs", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
