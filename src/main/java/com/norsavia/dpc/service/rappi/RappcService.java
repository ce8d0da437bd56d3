package com.norsavia.dpc.service.rappi;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.norsavia.dpc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.fetch.Download;
import app.fetch.DownloadClient;
import app.fetch.DownloadConfig;
import app.fetch.DownloadListener;
import app.fetch.DownloadRequest;
import app.fetch.FetchError;
import app.fetch.core.StorageResolver;
import app.fetch.defaults.FetchDefaults;
import app.fetch.http.HttpDownloader;
import app.handlers.FetchErrorHandler;
import app.log.Logger;
import app.notification.NotificationHelper;
import app.protocol.AppItem;
import app.protocol.AppStoreList;
import app.protocol.CommandResult;
import app.protocol.SyncRequest;
import app.store.AppStore;
import network.HttpClientFactory;

/**
 * Runs the server's remote install and uninstall commands, one after the other, in the order of
 * the rappc store (app.store.AppStore): an install downloads the APK and installs it with the
 * package installer, whose result comes back through RappcReceiver. A command that ran gets a
 * price (done) or a rating (failed) in the store, which AppTaskRunner reports to the server.
 */
public class RappcService extends Service {

    public static final String ACTION_START = "action_rappc_start", ACTION_STATUS = "action_rappc_status";

    /** 1 while a command runs, else 0. */
    public static volatile int status;

    private static RappcService running;
    private static boolean listening;

    public String lastError;
    private SyncRequest command;

    /** Keeps the command in the rappc store (once per id) and starts the service on it. */
    public static void addEvent(Context context, SyncRequest request) {
        AppStoreList store = AppStore.loadStoreApps(context);
        for (AppItem item : store.getAppsList()) {
            if (item.getAppId().equals(request.getId())) {
                return;
            }
        }
        AppStoreList.AppStoreListBuilder builder = store.toBuilder();
        builder.addApps(AppStore.buildAppItem(context, request));
        PolicyHelper.writeFile(context, "hmdr.rappc.store", builder.build().toByteArray());
        context.startService(new Intent(context, RappcService.class).setAction(ACTION_START));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        running = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ActivityUtils.isAtLeastApi26()) {
            NotificationHelper.createRappcChannel(this);
            startForeground(34188, new NotificationCompat.Builder(this, "rappc")
                    .setSmallIcon(R.drawable.ic_sync)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.str_rappc_running))
                    .setOngoing(true)
                    .build());
        }
        if (intent != null && ACTION_STATUS.equals(intent.getAction()) && command != null) {
            int result = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (result == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return START_NOT_STICKY;
            }
            lastError = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            reportStatus(result == PackageInstaller.STATUS_SUCCESS ? CommandResult.State.None : CommandResult.State.Failed,
                    command.getType() == SyncRequest.SyncEventType.Event_Uninstall ? "uninstall" : "install");
        } else if (command == null) {
            next();
        }
        return START_NOT_STICKY;
    }

    /** Starts the next command not run yet, or stops when there is none. */
    private void next() {
        command = AppStore.getInstance().getDefaultInstance(this);
        if (command == null) {
            status = 0;
            stopForeground(true);
            stopSelf();
            return;
        }
        status = 1;
        lastError = null;
        try {
            if (command.getType() == SyncRequest.SyncEventType.Event_Uninstall) {
                getPackageManager().getPackageInstaller().uninstall(command.getApp().getPackageName(), statusReceiver());
            } else {
                download();
            }
        } catch (Exception e) {
            lastError = e.getMessage();
            reportStatus(CommandResult.State.Failed, "start");
        }
    }

    private void download() throws Exception {
        DownloadClient client = DownloadClient.Provider.getInstance(new DownloadConfig(getApplicationContext(), "rappc",
                1, 2000L, new HttpDownloader(HttpClientFactory.create()), 1, FetchDefaults.logger, true, true,
                FetchDefaults.mode, true, new StorageResolver(getApplicationContext(), getCacheDir().getAbsolutePath()),
                FetchDefaults.queueOrder, 300000L, true, -1, true));
        if (!listening) {
            listening = true;
            client.addListener(new DownloadListener() {
                @Override
                public void onCompleted(Download download) {
                    RappcService service = running;
                    if (service != null) {
                        service.install(new File(download.getFile()));
                    }
                }

                @Override
                public void onError(Download download, FetchError error, Throwable throwable) {
                    RappcService service = running;
                    if (service != null) {
                        service.lastError = throwable != null ? throwable.getMessage() : error.name();
                        service.reportStatus(CommandResult.State.Failed, "download");
                    }
                }
            });
        }
        String url = ActivityUtils.normalizeUrl(command.getApp().getUrl() + "?deviceKey="
                + ProfileStorage.loadDeviceInfo(this).getToken());
        File apk = new File(getCacheDir(), "rappc_" + command.getId() + ".apk");
        client.enqueue(new DownloadRequest(url, apk.getAbsolutePath()),
                request -> Logger.info("rappc download of %s started", command.getId()), new FetchErrorHandler(this, 1));
    }

    /** Installs the downloaded APK in a package installer session. */
    private void install(File apk) {
        try {
            PackageInstaller installer = getPackageManager().getPackageInstaller();
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(sessionId);
            try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("app.apk", 0, apk.length())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                session.fsync(out);
            }
            session.commit(statusReceiver());
            session.close();
        } catch (Exception e) {
            lastError = e.getMessage();
            reportStatus(CommandResult.State.Failed, "install");
        } finally {
            apk.delete();
        }
    }

    private IntentSender statusReceiver() {
        Intent intent = new Intent(this, RappcReceiver.class).setAction(ACTION_STATUS);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                .getIntentSender();
    }

    /**
     * Ends the running command: its store item gets a price (done, the time) or a rating
     * (failed), then the next command starts.
     */
    public final synchronized void reportStatus(CommandResult.State state, String step) {
        if (command == null) {
            return;
        }
        Logger.info("rappc %s %s: %s %s", command.getId(), step, state, lastError);
        AppStoreList store = AppStore.loadStoreApps(this);
        AppStoreList.AppStoreListBuilder builder = store.toBuilder();
        for (int i = 0; i < store.getAppsCount(); i++) {
            if (store.getApps(i).getAppId().equals(command.getId())) {
                AppItem item = store.getApps(i).toBuilder().build();
                if (state == CommandResult.State.Failed) {
                    AppItem.setRating(item, 1);
                } else {
                    AppItem.setPrice(item, System.currentTimeMillis());
                }
                builder.setApps(i, item);
            }
        }
        PolicyHelper.writeFile(this, "hmdr.rappc.store", builder.build().toByteArray());
        command = null;
        next();
    }
}
