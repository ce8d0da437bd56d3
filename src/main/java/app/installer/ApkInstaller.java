/*
 * Downloads an APK from a URL, with the device key added as a query parameter, on the network
 * executor. It saves the APK in the default directory and builds an install intent for it. The
 * result goes back through UpdateCallback on the main thread.
 */
package app.installer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norsavia.dpc.common.NorsaVia;

import app.device.ActivityUtils;
import app.device.ProfileStorage;
import app.log.Logger;
import app.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import network.HttpClientFactory;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The self-update: downloads the app's new APK from the web host, then hands the install intent
 * for it to the callback.
 */
public final class ApkInstaller {

    /** Gets either an error text, or null and the intent that installs the downloaded APK. */
    public interface UpdateCallback {
        /**
         * On success, error is null and installIntent is set. On failure, error holds a message
         * and installIntent is null.
         */
        void onUpdateResult(String error, Intent installIntent);
    }

    public final Context context;

    public ApkInstaller(Context context) {
        this.context = context;
    }

    public final void install(int versionCode, String url, UpdateCallback callback) {
        // The handler is bound to the main looper, so the callback runs on the UI thread whatever
        // thread calls install.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        NorsaVia.getNetExecutor().execute(() -> {
            String error = null;
            Intent installIntent = null;
            // versionCode only names the file. For example, 42 gives "<package>.42.apk", and a
            // repeat download of the same version overwrites it.
            File apkFile = new File(FileUtil.getDefaultDirectory(context), context.getPackageName() + "." + versionCode + ".apk");
            try {
                // The device key goes with the request, as for the store downloads.
                String deviceKey = ProfileStorage.loadDeviceInfo(context).getToken();
                Request request = new Request.Builder().url(ActivityUtils.normalizeUrl(url + "?deviceKey=" + deviceKey)).build();
                // Try-with-resources closes the response, and with it the body, on every path.
                try (Response response = HttpClientFactory.create().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // For example, a 404 reply gives "download failed with code 404".
                        error = "download failed with code " + response.code();
                    } else {
                        apkFile.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                            byte[] buffer = new byte[8192];
                            // Copies the body in 8 KB chunks until read returns -1.
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        installIntent = ActivityUtils.createInstallIntent(context, apkFile);
                    }
                }
            } catch (Exception e) {
                Logger.error("crash in download update", e);
                // Falls back to toString so that error is never null here; the callback reads a
                // non-null error as failure.
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            // Effectively final copies, as required for capture by the posted lambda.
            String resultError = error;
            Intent resultIntent = installIntent;
            mainHandler.post(() -> callback.onUpdateResult(resultError, resultIntent));
        });
    }
}
