/*
 * Static helpers shared by the app's activities and services: Android version and permission
 * checks, borderless dialog builders, EventBus registration toggling, log export, file paths, file
 * copy, read and write, package-installer intents, MD5 hex digests and a network check. The class
 * keeps no state of its own. It reads the application singleton for its files directory and
 * package name, and the remote-control configuration for the web host used by normalizeUrl. Many
 * methods catch their own failures and return false, null or an empty string after logging, so
 * callers must check results rather than rely on exceptions.
 */
package app.device;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.BaseActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;
import com.norsavia.dpc.common.NorsaVia;

import app.remote.RemoteControl;

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.FileProvider;
import net.lingala.zip4j.ZipFile;
import app.log.Logger;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * All members are static and the class has no fields, so calls need no setup and no order.
 */
public final class ActivityUtils {

    /**
     * Below API 23 permissions are granted at install time, so the method reports true without
     * asking the system; from API 23 it asks for the runtime grant state of the given permission
     * string.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (isAtLeastApi23()) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * A null dialog or one not showing is a no-op, and any exception from dismiss is swallowed
     * without logging, so callers get no signal if dismissal fails.
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds but does not show a non-cancelable dialog from the info layout; its text view gets
     * messageContent and its positive button only dismisses it, so the caller must call show and
     * gets no callback when the button is pressed.
     */
    public static Dialog createInfoDialog(Context context, String messageContent) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // The transparent window background removes the default dialog frame, so only the
            // layout's views are drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Copying the current attributes first keeps every window setting except width and height,
        // which are then set to wrap the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (dialog.getWindow() != null) {
            dialog.getWindow().setAttributes(layoutParams);
        }

        TextView content = dialog.findViewById(R.id.txtContent);
        content.setText(messageContent);

        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(v -> dialog.dismiss());

        return dialog;
    }

    /**
     * Same window setup as createInfoDialog but with the waiting layout and no button; because
     * back press and outside touch cannot cancel it, the code that shows it must also dismiss it,
     * for example through dismissSafely.
     */
    public static Dialog createWaitingDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_waiting);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (dialog.getWindow() != null) {
            dialog.getWindow().setAttributes(layoutParams);
        }

        return dialog;
    }

    /**
     * @param isStart boolean for specify change true -> register  false -> unregister
     */
    public static void updateEventBusRegistration(Object objForRegister, boolean isStart) {
        // Checking isRegistered first makes repeated start or stop calls harmless, since EventBus
        // throws when an object is registered twice; other failures, such as an object with no
        // subscriber methods, are caught and logged with the direction of the change.
        try {
            if (isStart) {
                if (!EventBus.getDefault().isRegistered(objForRegister)) {
                    EventBus.getDefault().register(objForRegister);
                }
            } else {
                if (EventBus.getDefault().isRegistered(objForRegister)) {
                    EventBus.getDefault().unregister(objForRegister);
                }
            }
        } catch (Exception e) {
            Logger.log("error in register, %s => %s", Boolean.toString(isStart), e.getMessage());
        }
    }

    /**
     * Zips the logs folder into a timestamped file at the root of external storage. Returns false
     * only on ZipException; other exceptions propagate.
     */
    public static boolean exportLogsToZip() {
        // The source is the logs subfolder of the application's files directory, and the archive
        // name carries the current time as formatted by DateFormatter, so the name changes with
        // the time of the export.
        String logsPathDir = NorsaVia.getInstance().getFilesDir() + "/" + "logs";
        File logsDir = new File(logsPathDir);
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String timeStampForFileName = (new DateFormatter(
                "YmdHi", 1))
                .format(now);
        String zipTargetFileName = "dpc_logs_" + timeStampForFileName + ".zip";
        String zipTargetFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + zipTargetFileName;
        File zipTarget = new File(zipTargetFilePath);
        ZipFile logZipFile = new ZipFile(zipTarget);
        try {
            // addFolder stores the logs folder itself as an entry in the archive, with its files
            // beneath it.
            logZipFile.addFolder(logsDir);
            return true;
        } catch (ZipException e) {
            Logger.logThrowable(e);
            return false;
        }
    }

    public static String normalizeUrl(String url) {
        String source = url;
        RemoteControl.RpcConfig socketConfig = RemoteControl.getInstance().loadConfig();
        Uri uri = Uri.parse(source);
        String path = uri.getEncodedPath();
        StringBuilder baseBuilder = new StringBuilder(socketConfig.webHost + (socketConfig.webPort > 0 ? ":" + socketConfig.webPort : ""));
        // A URL without a path maps to the server root, and a path without a leading slash gets
        // one so it does not run into the host or port.
        if (path == null) {
            path = "/";
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        String overrideBase = baseBuilder.append(path).toString();
        if (uri.getEncodedQuery() != null) {
            overrideBase = overrideBase + "?" + uri.getEncodedQuery();
        }
        if (uri.getEncodedFragment() != null) {
            overrideBase = overrideBase + "#" + uri.getEncodedFragment();
        }
        return overrideBase;

    }

    /**
     * Any failure, including one inside DateFormatter, yields an empty string, so callers cannot
     * tell a failure from an empty result.
     */
    public static String getCurrentTimeText() {
        try {
            Timestamp time = new Timestamp();
            DateFormatter formatter = new DateFormatter("l H:i", 1);
            return formatter.format(time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same failure handling as getCurrentTimeText, with a different mask.
     */
    public static String getCurrentHourStamp() {
        try {
            Timestamp time = new Timestamp();
            DateFormatter formatter = new DateFormatter("y_m_d_H", 1);
            return formatter.format(time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Below API 24 the result is the app-specific folder on external storage and ends with a
     * slash; from API 24 it is the internal files directory with no trailing slash, so callers
     * that append names must handle both forms. The folder is not created here.
     */
    public static String getFilesDirPath(Context context) {
        String result = "";
        if (!isAtLeastApi24()) {
            result += Environment.getExternalStorageDirectory().getAbsolutePath();
            result += "/Android/data/" + context.getPackageName() + "/files/";
        } else {
            result += context.getFilesDir().getAbsolutePath();
        }
        return result;
    }

    /**
     * Same split as getFilesDirPath, but both branches end in store_tmp/ with a trailing slash;
     * the folder is only named, not created.
     */
    public static String getStoreTmpDirPath(StoreHomeActivity context) {
        String result = "";
        if (!isAtLeastApi24()) {
            result += Environment.getExternalStorageDirectory().getAbsolutePath();
            result += "/Android/data/" + context.getPackageName() + "/files/store_tmp/";
        } else {
            result += context.getFilesDir().getAbsolutePath();
            result += "/store_tmp/";
        }
        return result;
    }

    /**
     * Builds an intent that asks the system package installer to install the given APK file; the
     * caller starts it.
     */
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent();

        // From API 24 a file URI passed to another app throws FileUriExposedException, so the file
        // is shared through a content URI whose authority, the package name plus .fileprovider,
        // must match the provider declared for this app; older versions take a plain file URI with
        // ACTION_VIEW.
        if (isAtLeastApi24()) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setAction(Intent.ACTION_VIEW);
        }
        // The extras name this application as the installer, mark the source as known and ask for
        // a result when started with startActivityForResult; the read grant lets the installer
        // open the content URI, and NEW_TASK allows starting it from a non-activity context.
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, NorsaVia.getInstance().getPackageName());
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Each isAtLeastApi method compares the running SDK level, inclusively, with the version code
     * for the API number in its name.
     */
    public static boolean isAtLeastApi22() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isAtLeastApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastApi24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastApi26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastApi28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastApi29() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastApi30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * True only when this package is the device owner; a profile owner or an ordinary app gets
     * false.
     */
    public static boolean isDeviceOwner(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm.isDeviceOwnerApp(context.getPackageName());
    }

    /**
     * Returns the MD5 of the UTF-8 bytes of input as 32 lowercase hex characters, or an empty
     * string after logging if MD5 is unavailable; a null input throws NullPointerException, which
     * is not caught.
     */
    public static String md5HexOfString(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 gives
                // "ff" rather than "ffffffff"; the loop below pads single digits, so 0x0A becomes
                // "0a" and every byte adds exactly two characters.
                StringBuilder hex = new StringBuilder(Integer.toHexString(b & 0xFF));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                sb.append(hex);
            }
            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            Logger.logThrowable(e);
        }
        return "";
    }

    /**
     * Same hex encoding as md5HexOfString but over the raw bytes, so
     * md5HexOfBytes(s.getBytes(UTF_8)) equals md5HexOfString(s).
     */
    public static String md5HexOfBytes(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input);
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                StringBuilder hex = new StringBuilder(Integer.toHexString(b & 0xFF));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                sb.append(hex);
            }
            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            Logger.logThrowable(e);
        }
        return "";
    }

    /**
     * Sizes the buffer from available(), fills it with one read call and decodes it as UTF-8; an
     * empty file gives an empty string, and any failure, including a missing file, is logged and
     * also gives an empty string.
     */
    public static String readFileText(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer, 0, size);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logThrowable(e);
            return "";
        }
    }

    /**
     * Copies the content behind a content-resolver URI into a folder named after the app_name
     * string at the root of external storage, creating that folder if needed and overwriting any
     * file with the same name. Returns the new file, or null when the folder cannot be made, the
     * resolver gives no stream, or any exception occurs.
     */
    public static File copyUriToFile(BaseActivity context, Uri data, String name) {
        try {
            java.io.File pathDir = new java.io.File(
                    Environment.getExternalStorageDirectory(),
                    context.getString(R.string.app_name)
            );
            if (!pathDir.exists()) {
                if (!pathDir.mkdirs()) {
                    Logger.logWarning("cant create root folder to save files, %s", pathDir.getAbsolutePath());
                    return null;
                }
            }

            java.io.File destinationFile = new java.io.File(pathDir, name);

            InputStream inputFile = context.getContentResolver().openInputStream(data);
            if (inputFile == null) {
                Logger.log("input stream is null in saveFileFromUri");
                return null;
            }
            OutputStream outputFile = new FileOutputStream(destinationFile, false);

            int bufferSize = 4096;
            byte[] buff = new byte[4096];
            int read;
            long size = 0;
            // Copies in 4096-byte chunks until read returns -1, counting bytes for the log; a
            // total above Integer.MAX_VALUE is logged as -1.
            while (-1 != (read = inputFile.read(buff))) {
                outputFile.write(buff, 0, read);
                size += read;
            }
            Logger.log("copy %s byte in move file", size <= Integer.MAX_VALUE ? (int) size : -1);
            inputFile.close();
            outputFile.flush();
            outputFile.close();
            return destinationFile;


        } catch (Exception e) {
            Logger.logError("crash in saveFileFromUri", e);
        }
        return null;
    }

    /**
     * Sets an explicit component on intent, so it goes to the first matching activity from another
     * package in the order queryIntentActivities returns them. The intent is changed in place.
     * IllegalStateException is thrown when only this app, or nothing, can handle it.
     */
    public static void setComponentToOtherApp(Context context, Intent intent) {
        List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (!otherApp.activityInfo.packageName.equals(context.getPackageName())) {
                intent.setComponent(new ComponentName(otherApp.activityInfo.packageName, otherApp.activityInfo.name));
                return;
            }
        }
        throw new IllegalStateException("cannot find an intent in other side to handle it.");
    }

    /**
     * Writes content as UTF-8, replacing any existing file content; an IOException is logged and
     * gives false, while a null content throws NullPointerException before the file is opened.
     */
    public static boolean writeTextFile(File file, String content) {
        try {
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            try (FileOutputStream inputFile = new FileOutputStream(file)) {
                inputFile.write(bytes);
                inputFile.flush();
            }
            return true;
        } catch (IOException e) {
            Logger.logThrowable(e);
        }
        return false;
    }

    /** True when the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
