package com.norsavia.dpc;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import app.device.ActivityUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ACRA, set up by the app, hands a crash to the app's sender; the logs menu zips the report. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCrashReportIsInTheLogsZip() throws Exception {
        // The report is written in the background, so the test polls for a crash_ file in
        // files/logs.
        ACRA.getErrorReporter().handleException(new IllegalStateException("policy file unreadable"));
        File logs = new File(app.getFilesDir(), "logs");
        ManagedDevice.waitFor(() -> logs.list((dir, name) -> name.startsWith("crash_")).length > 0);

        assertTrue(ActivityUtils.exportLogsToZip());

        File[] zips = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("dpc_logs_"));
        // One export has run, so the first dpc_logs_ zip found is taken as the one it wrote.
        try (ZipFile zip = new ZipFile(zips[0])) {
            // get() throws if the zip holds no crash_ entry.
            ZipEntry crash = zip.stream().filter(entry -> entry.getName().contains("crash_")).findFirst().get();
            String report = new String(zip.getInputStream(crash).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(report, report.contains("IllegalStateException: policy file unreadable"));
        }
    }
}
