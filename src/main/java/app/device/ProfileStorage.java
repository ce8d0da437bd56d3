package app.device;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import app.log.Logger;
import app.protocol.AppList;
import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.protocol.LocationBatch;
import app.protocol.LocationPoint;
import app.protocol.ProfileInfo;
import app.protocol.PolicyResult;
import prefs.PrefsProvider;

/**
 * The stored registration and policy state, in files under getFilesDir(): the device info of the
 * registration, the launcher mode and the policy of the last sync, the whole sync response, the
 * store apps and the logs waiting to be uploaded.
 */
public final class ProfileStorage {

    /**
     * File names under getFilesDir(), except KEY_APP_LOGS, which is a preference key read by
     * addLog and set by setAppLogsEnabled.
     */
    public static final String DEVICE_INFO = "hd_norsavia_device_info", MODE = "hd_norsavia_mode",
            POLICY = "hd_norsavia_policy", SYNC_INFO = "hd_sync_response_info",
            STORE_APPS = "hd_norsavia_store_apps", LOGS = "hd_norsavia_logs",
            KEY_APP_LOGS = "hd_norsavia_app_logs_enabled";

    private static final ProfileStorage INSTANCE = new ProfileStorage();

    private ProfileStorage() {
    }

    public static ProfileStorage getInstance() {
        return INSTANCE;
    }

    /** The registration's device info (token, keys); the default instance before registration. */
    public static DeviceInfo loadDeviceInfo(Context context) {
        // Any read or parse failure is logged and treated like a missing file, so callers always
        // get a usable instance.
        try {
            byte[] data = PolicyHelper.readFile(context, DEVICE_INFO);
            if (data != null) {
                return DeviceInfo.parseFrom(data);
            }
        } catch (Exception e) {
            Logger.error("cannot read device info", e);
        }
        return DeviceInfo.getDefaultInstance();
    }

    public static boolean saveDeviceInfo(Context context, DeviceInfo deviceInfo) {
        return PolicyHelper.writeFile(context, DEVICE_INFO, deviceInfo.toByteArray());
    }

    /** The launcher mode the server gave; the default instance before the first sync. */
    public static NorsaviaMode loadMode(Context context) {
        try {
            byte[] data = PolicyHelper.readFile(context, MODE);
            if (data != null) {
                return NorsaviaMode.fromBytes(data);
            }
        } catch (Exception e) {
            Logger.error("cannot read mode", e);
        }
        return NorsaviaMode.getDefaultInstance();
    }

    public static boolean saveMode(Context context, NorsaviaMode mode) {
        return PolicyHelper.writeFile(context, MODE, mode.toByteArray());
    }

    /** The policy in force, or null when none was stored. */
    public static ProfileInfo loadPolicy(Context context) {
        try {
            byte[] data = PolicyHelper.readFile(context, POLICY);
            if (data != null) {
                return ProfileInfo.parseFrom(data);
            }
        } catch (Exception e) {
            Logger.error("cannot read policy", e);
        }
        // Unlike the device info and the mode, no default is made up here, so callers must handle
        // null.
        return null;
    }

    public static boolean savePolicy(Context context, ProfileInfo policy) {
        return PolicyHelper.writeFile(context, POLICY, policy.toByteArray());
    }

    /** The last successful sync response, or null before the first one. */
    public static PolicyResult loadSyncInfo(Context context) {
        try {
            byte[] data = PolicyHelper.readFile(context, SYNC_INFO);
            if (data != null) {
                return PolicyResult.fromBytes(data);
            }
        } catch (Exception e) {
            Logger.error("cannot read sync info", e);
        }
        return null;
    }

    /**
     * The store apps of the last sync; the default instance when none were stored or the file
     * cannot be parsed.
     */
    public AppList loadStoreApps(Context context) {
        try {
            byte[] data = PolicyHelper.readFile(context, STORE_APPS);
            if (data != null) {
                return AppList.parseFrom(data);
            }
        } catch (Exception e) {
            Logger.error("cannot read store apps", e);
        }
        return AppList.getDefaultInstance();
    }

    /** The logs not yet uploaded, oldest first. */
    public static synchronized LocationBatch loadLogs(Context context) {
        try {
            // Static synchronized, so this read and addLog share the class lock.
            byte[] data = PolicyHelper.readFile(context, LOGS);
            if (data != null) {
                return LocationBatch.fromBytes(data);
            }
        } catch (Exception e) {
            Logger.error("cannot read logs", e);
        }
        return LocationBatch.getDefaultInstance();
    }

    /** Appends a log for the next upload, unless logging is paused. */
    public static synchronized void addLog(Context context, LocationPoint point) {
        // Defaults to true, so logging is on until setAppLogsEnabled(false) is called.
        if (!PrefsProvider.getPreferences(context).getBoolean(KEY_APP_LOGS, true)) {
            return;
        }
        // The whole file is rewritten as the old logs plus the new one; the read and the write
        // happen under one lock, so two addLog calls cannot each drop the other's point.
        LocationBatch logs = LocationBatch.newBuilder().build();
        LocationBatch.addAllLogs(logs, loadLogs(context).getLogsList());
        LocationBatch.addLogs(logs, point);
        PolicyHelper.writeFile(context, LOGS, logs.toByteArray());
    }

    /** Drops the first count logs, the ones an upload has delivered. */
    public synchronized void removeLogs(Context context, int count) {
        LocationBatch stored = loadLogs(context);
        LocationBatch logs = LocationBatch.newBuilder().build();
        // Starts at index count, so the delivered logs are dropped and any added since are kept.
        // With 5 stored and count 3, logs 3 and 4 remain; a count at or above the size leaves an
        // empty list.
        for (int i = count; i < stored.getLogsCount(); i++) {
            LocationBatch.addLogs(logs, stored.getLogs(i));
        }
        PolicyHelper.writeFile(context, LOGS, logs.toByteArray());
    }

    /**
     * Pauses (false) or resumes (true) the logging, around the app's own hiding and unhiding of
     * packages.
     */
    public static void setAppLogsEnabled(Context context, boolean enabled) {
        // commit() writes the flag synchronously, so it is on disk before this returns.
        PrefsProvider.getPreferences(context).edit().putBoolean(KEY_APP_LOGS, enabled).commit();
    }

    /**
     * The device leaves management: the stored policy and the sync response it came with are
     * dropped, the registration ends, and the app gives up its device or profile ownership.
     */
    public static void clearNorsavia(Context context) {
        dropPolicy(context);
        giveUpOwnership(context);
    }

    /** The app gives up its device or profile ownership. */
    public static void giveUpOwnership(Context context) {
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        // Device owner is checked first; a device owner is cleared by package name, a profile
        // owner by its admin component.
        if (PolicyHelper.isDeviceOwner(context)) {
            dpm.clearDeviceOwnerApp(context.getPackageName());
        } else if (PolicyHelper.isProfileOwner(context)) {
            dpm.clearProfileOwner(DeviceAdminReceiver.getComponentName(context));
        }
    }

    /** The stored policy and the sync response it came with are dropped, and the registration ends. */
    public static void dropPolicy(Context context) {
        for (String name : new String[]{POLICY, SYNC_INFO}) {
            // delete() returns false when the file is absent, which is expected before the first
            // sync, so it is only logged at debug level.
            if (!new java.io.File(context.getFilesDir(), name).delete()) {
                Logger.debug("no stored %s to delete", name);
            }
        }
        // Clears the registered flag; the device info file is not deleted here.
        PolicyHelper.putBooleanPref(context, "key_norsavia_register", false);
    }
}
