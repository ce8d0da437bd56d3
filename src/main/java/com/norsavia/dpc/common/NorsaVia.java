package com.norsavia.dpc.common;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.norsavia.libtamper.LibTamper;

import org.acra.ACRA;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.certs.CertStore;
import app.device.AsyncDispatcher;
import app.log.Logger;
import app.notification.NotificationHelper;
import app.policy.ProfileSyncHandler;

/**
 * The Application: holds the app context, the network and file executors and the tamper
 * checker. WorkManager takes its configuration from here, because the manifest declares no
 * startup provider.
 */
public class NorsaVia extends Application implements Configuration.Provider {

    private static NorsaVia instance;
    /**
     * Both are null until onCreate has run.
     */
    private static AsyncDispatcher netExecutor, ioExecutor;
    private static LibTamper tamper;

    public static Context getAppContext() {
        // Null before Application.onCreate has run.
        return instance == null ? null : instance.getApplicationContext();
    }

    public static NorsaVia getInstance() {
        return instance;
    }

    /** Server calls run here, several at a time. */
    public static AsyncDispatcher getNetExecutor() {
        return netExecutor;
    }

    /** File reads and writes run here one after the other, so stored lists are not lost. */
    public static AsyncDispatcher getIoExecutor() {
        return ioExecutor;
    }

    /**
     * Created on first use rather than in onCreate. Synchronized so two threads cannot create two
     * checkers.
     */
    public static synchronized LibTamper getTamper() {
        if (tamper == null) {
            tamper = new LibTamper();
        }
        return tamper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // crash reports go to the senders of utils.acra (NorsaviaCrashFactory)
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getAppContext works for everything started below.
        instance = this;
        netExecutor = new AsyncDispatcher(daemonPool(4));
        // The single io thread runs file tasks in submission order; more threads would break that
        // ordering.
        ioExecutor = new AsyncDispatcher(daemonPool(1));
        // RemoteCtrlService and MonitoringService post their foreground notifications on "mci"
        NotificationHelper.createMonitorChannel();
        // profile switching: the condition queue and the switcher on the stored conditions
        ProfileSyncHandler.getInstance().start(this);
        // A failure is only logged; the app starts without the embedded certificates.
        ioExecutor.runAsync(() -> CertStore.saveEmbedCerts(this))
                .whenComplete((unused, error) -> {
                    if (error != null) {
                        Logger.error("cannot save embedded certificates", error);
                    }
                });
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default configuration.
        return new Configuration.Builder().build();
    }

    private static ExecutorService daemonPool(int threads) {
        return Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "norsavia-worker");
            // Daemon threads never keep the process alive for pending work. All workers share one
            // name.
            thread.setDaemon(true);
            return thread;
        });
    }
}
