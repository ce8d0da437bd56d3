package com.norsavia.dpc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.os.Looper;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import app.device.PolicyHelper;
import com.google.protobuf.MessageLite;
import app.remote.RemoteControl;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import launcher.LaunchApp;
import server.ManagementServer;

/**
 * The stand-in server started for a test, and the app as a registered device owner that talks to
 * it: the server's addresses in the settings and its CA in the app's trust store.
 */
final class ManagedDevice {

    /**
     * Each step needs the one before: the CA file and both ports exist only once the server has
     * started, and the device-owner and register settings come last.
     */
    static ManagementServer start(Application app, File policyFile) throws Exception {
        LaunchApp.newProcess();
        File folder = Files.createTempDirectory("server").toFile();
        ManagementServer server = ManagementServer.start(policyFile, folder, new File(folder, "ca.pem"));
        // REPLACE_EXISTING because a root.ca left by an earlier start in the same files dir would
        // make Files.copy throw FileAlreadyExistsException.
        Files.copy(server.caFile.toPath(), new File(app.getFilesDir(), "root.ca").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The gRPC address is loopback with the server's own port, and the HTTP address is the
        // server's URL.
        RemoteControl.saveConfig(app, "127.0.0.1:" + server.grpcPort, server.httpUrl());
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(DeviceAdminReceiver.getComponentName(app));
        PolicyHelper.putBooleanPref(app, "key_norsavia_register", true);
        return server;
    }

    static ManagementServer start(Application app) throws Exception {
        // Relative path, resolved against the JVM's working directory.
        return start(app, new File("stubs/server/policy.json"));
    }

    /** Stops the server once no worker runs, and the workers' next runs, which outlive the test's app. */
    static void stop(Application app, ManagementServer server) throws InterruptedException {
        WorkManager workManager = WorkManager.getInstance(app);
        // Waits for running workers first, so the server does not stop under a worker's call; only
        // then are the next runs cancelled.
        waitFor(() -> {
            try {
                // get() blocks on the query; BooleanSupplier cannot throw checked exceptions, so
                // they are wrapped.
                return workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        workManager.cancelAllWork();
        server.stop();
    }

    /** A sync as the home screens start it; true when it succeeded. */
    static boolean sync() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array so the callback can write it; it is read only after the latch has
        // counted down.
        boolean[] failed = {true};
        RemoteControl.getInstance().sync((isError, message) -> {
            failed[0] = isError;
            done.countDown();
        });
        // The latch bounds the wait at 30 s, and its await makes the callback's write to failed[0]
        // visible here.
        assertTrue("no sync result", done.await(30, TimeUnit.SECONDS));
        return !failed[0];
    }

    /** Runs a worker as RemoteCtrlService enqueues one, and waits for its end or its retry. */
    static WorkInfo.State run(Application app, Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest work = OneTimeWorkRequest.from(worker);
        WorkManager.getInstance(app).enqueue(work);
        waitFor(() -> {
            try {
                WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get();
                // A worker that asked for a retry goes back to ENQUEUED with runAttemptCount above
                // 0, so waiting for a finished state alone would time out. && binds tighter than
                // ||.
                return info.getState().isFinished() || info.getRunAttemptCount() > 0 && info.getState() == WorkInfo.State.ENQUEUED;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState();
    }

    /** Waits for count requests of the method, and returns them. */
    static <T extends MessageLite> List<T> await(ManagementServer server, String method, int count) throws InterruptedException {
        // Returns a fresh list once the count is reached; it may hold more than count requests.
        waitFor(() -> server.received(method).size() >= count);
        return server.received(method);
    }

    /** Waits up to 30 s for the condition, running the main looper's due tasks meanwhile. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so a true one returns at once. 600 tries of
        // 50 ms give 30 s of sleep, plus the looper's time.
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            assertTrue("timed out", tries < 600);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
