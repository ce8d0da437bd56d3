/*
 * Static helpers for device-policy work. They test whether the app holds device-owner or
 * profile-owner rights and read and write preferences and files under the app's files directory.
 * unblockApps and blockAppsFromRules work as a pair: unblockApps lifts blocking of listed packages
 * and stores, records what it lifted in the hd_norsavia_rules preference and sets an
 * active-session flag. blockAppsFromRules acts only while that flag is set, re-adds the recorded
 * rules and clears both. Other helpers pack owner state into a provisioning bundle, schedule
 * periodic WorkManager jobs by ownership mode, and pick an app update from store data or a saved
 * version record.
 */
package app.device;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import androidx.work.WorkManager;

import app.handlers.MultiTaskHelper;
import app.notification.LocaleHelper;
import app.policy.AppBlocker;
import app.protocol.AppInfo;
import app.protocol.AppList;
import app.protocol.CertBundle;
import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.protocol.ProfileInfo;
import app.protocol.RuleEntry;
import app.protocol.VersionInfo;
import app.remote.RemoteControl;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.service.DeviceWorker;
import com.norsavia.dpc.service.KioskWorker;
import com.norsavia.dpc.service.LogWorker;
import com.norsavia.dpc.service.MainWorker;
import com.norsavia.dpc.service.ProfileWorker;

import config.BuildFlags;

import prefs.PrefsProvider;

import app.certs.CertStore;

import app.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class PolicyHelper {

    /**
     * Three parallel seven-entry tables indexed Sunday first; getLocalizedPref maps an entry of
     * weekdayNamesAlt to the entry at the same index in one of the other two.
     */
    public static final String[] weekdayNamesEnglish = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"}, weekdayNamesLocale = {"\u0627\u0644\u0623\u062d\u062f", "\u0627\u0644\u0623\u062b\u0646\u064a\u0646", "\u0627\u0644\u062b\u0644\u0627\u062b\u0627\u0621", "\u0627\u0644\u0623\u0631\u0628\u0639\u0627\u0621", "\u0627\u0644\u062e\u0645\u064a\u0633", "\u0627\u0644\u062c\u0645\u0639\u0647", "\u0627\u0644\u0633\u0628\u062a"}, weekdayNamesAlt = {"\u06cc\u06a9\u200c\u0634\u0646\u0628\u0647", "\u062f\u0648\u0634\u0646\u0628\u0647", "\u0633\u0647\u200c\u0634\u0646\u0628\u0647", "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647", "\u067e\u0646\u062c\u200c\u0634\u0646\u0628\u0647", "\u062c\u0645\u0639\u0647", "\u0634\u0646\u0628\u0647"};

    /**
     * Saves the bundle's string values as one JSON object under hmdr_qrcode_data.
     */
    public final static void saveQrCodeData(PersistableBundle persistableBundle) {
        if (persistableBundle == null)
            return;
        JSONObject jObj = new JSONObject();
        Set<String> keySet = persistableBundle.keySet();
        for (String key : keySet) {
            // getString yields null for keys whose value is not a String, so only string entries
            // reach the JSON.
            String val = persistableBundle.getString(key);
            if (val == null)
                continue;
            try {
                jObj.put(key, val);
            } catch (Exception e) {
                Logger.logWarning("crash in add object", e);
            }
        }
        String qrData = jObj.toString();
        // The check scans the whole JSON text, so a bundle made by putProfileBundle, or any key or
        // value containing that token name, is not saved.
        if (qrData.contains("profile_bundle_token")) {
            Logger.log("skip from profile");
            return;
        }
        Context appContext = NorsaVia.getAppContext();
        // commit writes synchronously, so the data is stored when this returns.
        PrefsProvider.getPreferences(appContext).edit().putString("hmdr_qrcode_data", qrData).commit();
    }

    /**
     * Returns the first two characters; e.g. "sf-6.5.21" gives "sf". Null, blank or one-character
     * input gives an empty string. The blank test trims but the cut does not, so " ab" gives " a".
     */
    public final static String firstTwoChars(String versionName) {
        try {
            if (versionName != null && versionName.trim().length() != 0) {
                return 2 <= versionName.length() ? versionName.substring(0, 2) : "";
            }
        } catch (Exception err) {
        }
        return "";
    }

    public final static boolean isRegistered(Context context) {
        return PrefsProvider.getPreferences(context).getBoolean("key_norsavia_register", false);
    }

    /**
     * Managed means device owner for the MDM, Kiosk and MDM_WP modes. For WP it means profile
     * owner, unless the key_norsavia_is_mdm preference is set. Any other mode is unmanaged.
     * loadMode must not return null here.
     */
    public final static boolean isManagedMode() {
        Context appContext = NorsaVia.getAppContext();
        NorsaviaMode mode = ProfileStorage.loadMode(appContext);
        boolean isManaged = false;
        if (mode.getMode() == NorsaviaMode.LauncherModeValue.MDM || mode.getMode() == NorsaviaMode.LauncherModeValue.Kiosk)
            isManaged = isDeviceOwner(appContext);
        else if (mode.getMode() == NorsaviaMode.LauncherModeValue.WP) {
            if (isProfileOwner(appContext))
                isManaged = !PrefsProvider.getPreferences(appContext).getBoolean("key_norsavia_is_mdm", false);
        } else if (mode.getMode() == NorsaviaMode.LauncherModeValue.MDM_WP)
            isManaged = isDeviceOwner(appContext);
        return isManaged;
    }

    /**
     * Writes every value as a string except the two ports, which are ints. profile_bundle_is_po is
     * always "true", and profile_bundle_have_do follows isDeviceOwner, which is false whenever
     * this app is profile owner.
     */
    public final static void putProfileBundle(Context context, BaseBundle profileOwnerBundle) {
        DeviceInfo ownerInfo = ProfileStorage.loadDeviceInfo(context);
        profileOwnerBundle.putString("profile_bundle_token", ownerInfo.getToken());
        profileOwnerBundle.putString("profile_bundle_unreg_key", ownerInfo.getUnregKey());
        profileOwnerBundle.putString("profile_bundle_pub_key", ownerInfo.getProfilePubKey());
        profileOwnerBundle.putString("profile_bundle_pri_key", ownerInfo.getPriKey());
        profileOwnerBundle.putString("profile_bundle_have_do", Boolean.toString(isDeviceOwner(context)));
        profileOwnerBundle.putString("profile_bundle_is_po", Boolean.toString(true));
        RemoteControl.RpcConfig rpcConfig = RemoteControl.getInstance().loadConfig();
        profileOwnerBundle.putString("profile_bundle_rpc_host", rpcConfig.rpcHost);
        profileOwnerBundle.putInt("profile_bundle_rpc_port", rpcConfig.rpcPort);
        profileOwnerBundle.putString("profile_bundle_web_host", rpcConfig.webHost);
        profileOwnerBundle.putInt("profile_bundle_web_port", rpcConfig.webPort);
        CertStore.getInstance();
        Context appContext = NorsaVia.getAppContext();
        CertBundle.CertBundleBuilder certBuilder = CertBundle.newBuilder();
        // The three certificate sets are packed into one CertBundle, serialized, and stored as a
        // single-line Base64 string; NO_WRAP adds no line breaks.
        ArrayList rootCerts = CertStore.loadEmbedCerts(appContext);
        certBuilder.addAllRootCerts(rootCerts);
        ArrayList userCerts = CertStore.loadUserCerts(appContext);
        certBuilder.addAllUserCerts(userCerts);
        ArrayList intermediateCerts = CertStore.loadSystemCerts(appContext);
        certBuilder.addAllIntermediateCerts(intermediateCerts);
        CertBundle certBundle = certBuilder.build();
        byte[] crtData = certBundle.toByteArray();
        profileOwnerBundle.putString("profile_bundle_root_ca", android.util.Base64.encodeToString(crtData, android.util.Base64.NO_WRAP));
    }

    /**
     * Profile ownership is checked first, so an app that is profile owner is never reported as
     * device owner here.
     */
    public final static boolean isDeviceOwner(Context context) {
        if (isProfileOwner(context)) {
            return false;
        }
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null)
            return false;
        return dpm.isDeviceOwnerApp(context.getPackageName());
    }

    public final static boolean isProfileOwner(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null)
            return false;
        return dpm.isProfileOwnerApp(context.getPackageName());
    }

    /**
     * Unlike isDeviceOwner, either kind of ownership counts.
     */
    public final static boolean isOwnerOfSelf(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            return false;
        }
        String packageName = context.getPackageName();
        if (devicePolicyManager.isProfileOwnerApp(packageName) || devicePolicyManager.isDeviceOwnerApp(packageName)) {
            return true;
        }

        return false;
    }

    /**
     * Needs both some active admin package that is device or profile owner and this package
     * holding one of those roles.
     */
    public final static boolean isAdminActive(Context context) {
        return hasAnyOwner(context) && isOwnerOfSelf(context);
    }

    public final static boolean hasAnyOwner(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null)
            return false;
        // A null admin list gives false.
        List<ComponentName> componentNames = dpm.getActiveAdmins();
        if (componentNames == null)
            return false;
        for (ComponentName cN : componentNames) {
            String pName = cN.getPackageName();
            if (dpm.isDeviceOwnerApp(pName) || dpm.isProfileOwnerApp(pName))
                return true;
        }
        return false;
    }

    /**
     * Only the last_update value is localized. The first weekdayNamesAlt entry found is replaced,
     * in all its occurrences, by the weekdayNamesEnglish name for locale en or the
     * weekdayNamesLocale name for ar; any other locale leaves it unchanged. E.g. entry 1 under en
     * becomes Monday. defVal must be non-null for last_update, since contains is called on the
     * result.
     */
    public final static String getLocalizedPref(Context context, String key, String defVal) {
        String prefVal = PrefsProvider.getPreferences(context).getString(key, defVal);
        if (key.equals("last_update")) {
            String locale = LocaleHelper.getLocale(context);
            for (int i = 0; i < 7; ++i) {
                if (prefVal.contains(weekdayNamesAlt[i])) {
                    if (locale.equals("en"))
                        prefVal = prefVal.replace(weekdayNamesAlt[i], weekdayNamesEnglish[i]);
                    else if (locale.equals("ar"))
                        prefVal = prefVal.replace(weekdayNamesAlt[i], weekdayNamesLocale[i]);
                    // Stops after the first matching name, even when the locale maps to no
                    // replacement.
                    break;
                }
            }
        }
        return prefVal;
    }

    public final static boolean getBoolPref(Context context, String key) {
        return PrefsProvider.getPreferences(context).getBoolean(key, false);
    }

    /**
     * Reads the whole file at filesDir/dirName/key into one array, creating the directory if it is
     * absent. Returns null when the file does not exist or any exception occurs.
     */
    public final static byte[] readFileInDir(Context context, String key, String dirName) {
        try {
            String mPath = context.getFilesDir().getPath() + "/" + dirName;
            File filePath = new File(mPath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            File file = new File(filePath, key);
            if (!file.exists())
                return null;
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from the file length cast to int and filled with a single read
            // call.
            byte[] byteArray = new byte[(int) file.length()];
            fis.read(byteArray);
            fis.close();
            return byteArray;
        } catch (Exception ex) {
            Logger.log("error in useAsync user: %s", ex.getMessage());
        }
        return null;
    }

    /**
     * With an empty dirName the path becomes the files directory plus a trailing slash, so the
     * file sits directly in the files directory.
     */
    public final static byte[] readFile(Context context, String key) {
        return readFileInDir(context, key, "");
    }

    /**
     * Creates the directory if needed, then replaces the file's contents. Returns true on success,
     * and false after logging on any exception.
     */
    public final static boolean writeFileInDir(Context context, String key, byte[] value, String dirName, boolean internal) {
        try {
            String xPath = context.getFilesDir().getPath();
            String mPath = xPath + "/" + dirName;
            if (internal) {
                xPath = context.getFilesDir().getPath();
                mPath = xPath + "/" + dirName;
            }
            File filePath = new File(mPath);
            if (!filePath.exists()) {
                boolean mkRes = filePath.mkdirs();
                Logger.log("create path: %s", Boolean.toString(mkRes));
            }
            File file = new File(filePath, key);
            // try-with-resources closes the stream even when write or flush throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(value);
                fos.flush();
            }
            return true;
        } catch (Exception ex) {
            Logger.log("error in save obj: " + key + " " + ex.getMessage());
            return false;
        }
    }

    public final static boolean writeFile(Context context, String key, byte[] value) {
        return writeFileInDir(context, key, value, "", false);
    }

    /**
     * Each put helper commits synchronously and ignores commit's boolean result.
     */
    public final static void putLongPref(long val, Context context, String key) {
        PrefsProvider.getPreferences(context).edit().putLong(key, val).commit();
    }

    public final static void putStringPref(Context context, String key, String value) {
        PrefsProvider.getPreferences(context).edit().putString(key, value).commit();
    }

    public final static void putBooleanPref(Context context, String key, boolean value) {
        PrefsProvider.getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Fire-and-forget: the task is queued on the IO executor and nothing waits for it.
     */
    public final static void postRefreshEvent() {
        NorsaVia.getIoExecutor().runAsync(new MultiTaskHelper(10));
    }

    /**
     * Codes 301 to 310 map to their matching str_error string, 311 to str_rooted_device, and any
     * other code to str_try_again; e.g. 305 gives str_error_305 and 400 gives str_try_again.
     */
    public final static int getErrorMessageRes(int errorCode) {
        switch (errorCode) {
            case 301:
                return R.string.str_error_301;
            case 302:
                return R.string.str_error_302;
            case 303:
                return R.string.str_error_303;
            case 304:
                return R.string.str_error_304;
            case 305:
                return R.string.str_error_305;
            case 306:
                return R.string.str_error_306;
            case 307:
                return R.string.str_error_307;
            case 308:
                return R.string.str_error_308;
            case 309:
                return R.string.str_error_309;
            case 310:
                return R.string.str_error_310;
            case 311:
                return R.string.str_rooted_device;
        }
        return R.string.str_try_again;
    }

    /**
     * True when the current policy blocks a package from AppBlocker.rulePackages, when the Play
     * Store is not listed as installed, or, on MIUI, when the security center is not listed. It
     * must stay in step with the checks in unblockApps.
     */
    public static final boolean needsPlayStoreOpen(Context context) {
        if (BuildFlags.variant == 2) // skipped for build variant 2
            return false;
        if (!isAdminActive(context)) {
            /* device is not in admin mode */
            return false;
        }
        ProfileInfo profileInfo = ProfileStorage.loadPolicy(context);
        if (profileInfo == null) {
            return false;
        }
        // Copied into a list only to use contains; the first rule naming one of these packages
        // returns true.
        List<String> globalRules = new ArrayList<>(Arrays.asList(AppBlocker.rulePackages));
        List<RuleEntry> rules = profileInfo.getRules().getRuls();
        for (RuleEntry rule : rules) {
            /* a rule targets one of the blockable packages */
            if (globalRules.contains(rule.getRule())) {
                return true;
            }
        }
        /* play store is missing from the installed stores */
        if (!profileInfo.getInstalledStores().contains("com.android.vending")) {
            Logger.log("need open play store");
            return true;
        }
        // isMiuiDevice starts a getprop process on every call.
        if (isMiuiDevice()) {
            if (!profileInfo.getInstalledStores().contains("com.miui.securitycenter")) {
                Logger.log("need open center");
                return true;
            }
        }
        return false;
    }

    /**
     * Runs getprop for ro.miui.ui.version.name and returns true when its first output line is
     * non-empty. No output, where readLine returns null, gives false.
     */
    public static boolean isMiuiDevice() {
        BufferedReader br = null;
        String val = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            br = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = br.readLine();
            br.close();
            // val is set only after a successful read and close, so any IOException leaves it null
            // and the method returns false.
            val = line;
        } catch (IOException e) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return !TextUtils.isEmpty(val);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return !TextUtils.isEmpty(val);
    }

    /**
     * Removes every profile rule that names a package from AppBlocker.rulePackages. It also
     * unhides and unsuspends com.android.vending, and com.miui.securitycenter when isMiuiDevice is
     * true, whenever the policy does not list them as installed stores. The lifted rules are saved
     * so blockAppsFromRules can restore them.
     */
    public static void unblockApps(Context context) {
        if (BuildFlags.variant == 2) // skipped for build variant 2
            return;
        if (!isAdminActive(context)) {
            /* device is not in admin mode */
            return;
        }
        ProfileInfo profileInfo = ProfileStorage.loadPolicy(context);
        if (profileInfo == null) {
            return;
        }
        List<String> globalRules = new ArrayList<String>(Arrays.asList(AppBlocker.rulePackages));
        List<String> rules = new ArrayList<String>();
        List<RuleEntry> cRules = profileInfo.getRules().getRuls();
        for (RuleEntry rule : cRules) {
            if (globalRules.contains(rule.getRule())) {
                rules.add(rule.getRule());
            }
        }
        AppBlocker blockRules = new AppBlocker(context);
        StringBuilder builder = new StringBuilder();
        for (String pack : rules) {
            blockRules.removeRule(pack);
            // Builds a comma-terminated list; e.g. blockable rules x and y give "x,y,", and a
            // package named by two rules appears twice.
            builder.append(pack + ",");
        }
        // Collects the stores the policy does not list as installed; only these are unhidden and
        // unsuspended.
        List<String> playStorePack = new ArrayList<String>();
        if (!profileInfo.getInstalledStores().contains("com.android.vending")) {
            playStorePack.add("com.android.vending");
        }
        if (isMiuiDevice()) {
            if (!profileInfo.getInstalledStores().contains("com.miui.securitycenter")) {
                playStorePack.add("com.miui.securitycenter");
            }
        }

        if (playStorePack.size() > 0) {
            ProfileStorage.setAppLogsEnabled(context, false);
            PackageManager pkManager = context.getPackageManager();
            ComponentName cName = DeviceAdminReceiver.getComponentName(context);
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            InputMethodManager iMethodService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (String pkg : playStorePack) {
                if (isDeviceOwner(context) || isProfileOwner(context)) {
                    dpm.setApplicationHidden(cName, pkg, false);
                }
                // setPackagesSuspended exists only from API 24, so older devices get the unhide
                // call alone.
                if (ActivityUtils.isAtLeastApi24() && (isProfileOwner(context) || isDeviceOwner(context))) {
                    if (ActivityUtils.isAtLeastApi24()) {
                        dpm.setPackagesSuspended(cName, new String[]{pkg}, false);
                    }
                }
            }
            // Runs on the calling thread's Looper, so this must be called from a thread that has
            // one. Resumes the app logs, paused above, 2.5 s later.
            new Handler().postDelayed(new ResumeAppLogsTask(context, 1), 2500);
        }

        // Written even when no rule matched, so the session flag is set with an empty list. A
        // later blockAppsFromRules then adds no rules but still reapplies the profile rules.
        PolicyHelper.putStringPref(context, "hd_norsavia_rules", builder.toString());
        PolicyHelper.putBooleanPref(context, "hd_norsavia_active_session", true);
    }

    /**
     * Undoes unblockApps, and only while hd_norsavia_active_session is set. It re-adds the
     * recorded packages, reapplies the profile rules and hides and suspends the missing stores
     * again. It then clears the record and the flag, so a second call returns early.
     */
    public static void blockAppsFromRules(Context context) {
        if (BuildFlags.variant == 2) // skipped for build variant 2
            return;
        if (!isAdminActive(context)) {
            /* device is not in admin mode */
            return;
        }
        ProfileInfo profileInfo = ProfileStorage.loadPolicy(context);
        if (profileInfo == null) {
            return;
        }
        boolean hasSession = PrefsProvider.getPreferences(context).getBoolean("hd_norsavia_active_session", false);
        if (!hasSession) {
            return;
        }
        // The key is not last_update, so this is a plain read. E.g. "x,y," splits to [x, y], since
        // split drops trailing empty strings, and an empty value gives one empty entry that the
        // length check skips.
        String pkgList = PolicyHelper.getLocalizedPref(context, "hd_norsavia_rules", "");
        List<String> urlsList = new ArrayList<String>(Arrays.asList(pkgList.split(",")));
        AppBlocker rules = new AppBlocker(context);
        for (String pack : urlsList) {
            String packTrim = pack.trim();
            if (packTrim.length() > 0) {
                rules.addRule(packTrim);
            }
        }
        // Called even when the recorded list is empty, so the profile's rules are applied on every
        // call that gets this far.
        rules.applyRules(profileInfo.getRules());
        List<String> playStorePack = new ArrayList<String>();
        if (!profileInfo.getInstalledStores().contains("com.android.vending")) {
            playStorePack.add("com.android.vending");
        }
        if (PolicyHelper.isMiuiDevice()) {
            if (!profileInfo.getInstalledStores().contains("com.miui.securitycenter")) {
                playStorePack.add("com.miui.securitycenter");
            }
        }
        if (playStorePack.size() > 0) {
            ProfileStorage.setAppLogsEnabled(context, false);
            PackageManager pkManager = context.getPackageManager();
            ComponentName cName = DeviceAdminReceiver.getComponentName(context);
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            InputMethodManager iMethodService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (String pkg : playStorePack) {
                if (PolicyHelper.isDeviceOwner(context) || PolicyHelper.isProfileOwner(context)) {
                    dpm.setApplicationHidden(cName, pkg, true);
                }
                if (ActivityUtils.isAtLeastApi24() && (isProfileOwner(context) || isDeviceOwner(context))) {
                    if (ActivityUtils.isAtLeastApi24()) {
                        dpm.setPackagesSuspended(cName, new String[]{pkg}, true);
                    }
                }
            }
            // Mode 0 here versus mode 1 in unblockApps; the same 2.5 s delay and Looper
            // requirement apply.
            new Handler().postDelayed(new ResumeAppLogsTask(context, 0), 2500);
        }
        PolicyHelper.putStringPref(context, "hd_norsavia_rules", "");
        PolicyHelper.putBooleanPref(context, "hd_norsavia_active_session", false);
    }

    /**
     * Runs for registered devices only and picks one mode worker by ownership. A profile owner
     * runs ProfileWorker; a device owner runs KioskWorker in Kiosk mode and DeviceWorker
     * otherwise. With neither ownership nothing is scheduled, not even the main or log workers.
     */
    public static void scheduleSyncWorkers() {
        Context appContext = NorsaVia.getAppContext();
        if (!isRegistered(appContext))
            return;
        String profWorMode = null;
        NorsaviaMode mode = ProfileStorage.loadMode(appContext);
        WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> modeWorker = null;
        // Periods of 16 and 17 minutes sit above WorkManager's 15-minute minimum for periodic
        // work.
        PeriodicWorkRequest.Builder keepAlive = new PeriodicWorkRequest.Builder(LogWorker.class, 17L, TimeUnit.MINUTES);
        if (isProfileOwner(appContext)) {
            modeWorker = new PeriodicWorkRequest.Builder(ProfileWorker.class, 16L, TimeUnit.MINUTES);
            profWorMode = "profile_worker_sync";
        } else if (isDeviceOwner(appContext)) {
            if (mode.getMode() == NorsaviaMode.LauncherModeValue.Kiosk) {
                modeWorker = new PeriodicWorkRequest.Builder(KioskWorker.class, 16L, TimeUnit.MINUTES);
                profWorMode = "kiosk_worker_sync";
            } else {
                modeWorker = new PeriodicWorkRequest.Builder(DeviceWorker.class, 16L, TimeUnit.MINUTES);
                profWorMode = "device_worker_sync";
            }
        }
        if (modeWorker == null)
            return;
        WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> periodicWork = new PeriodicWorkRequest.Builder(MainWorker.class, 1L, TimeUnit.HOURS);
        WorkManager mPolicy = WorkManager.getInstance(appContext);
        // KEEP leaves an already enqueued job of the same unique name untouched, so repeated calls
        // do not restart the schedules.
        mPolicy.enqueueUniquePeriodicWork("norsavia_main_worker", ExistingPeriodicWorkPolicy.KEEP, periodicWork.build());
        mPolicy.enqueueUniquePeriodicWork(profWorMode, ExistingPeriodicWorkPolicy.KEEP, modeWorker.build());
        mPolicy.enqueueUniquePeriodicWork("norsavia_log_sender", ExistingPeriodicWorkPolicy.KEEP, keepAlive.build());
    }

    /**
     * Two nulls match and one null does not. Otherwise the ids must be equal and the MD5 hex of
     * both serialized forms must match.
     */
    public final static boolean isSameStoreInfo(ProfileInfo source, ProfileInfo target) {
        if (source == null) {
            return (target == null);
        }
        if (target == null) {
            return false;
        }
        if (source.getId().equals(target.getId())) {
            String srcMd5 = ActivityUtils.md5HexOfBytes(source.toByteArray());
            String tarMd5 = ActivityUtils.md5HexOfBytes(target.toByteArray());
            return srcMd5.equals(tarMd5);
        }
        return false;
    }

    /**
     * Looks for an update of this app, first in the stored app list and then in the saved
     * hd_norsavia_info version record, and returns the first hit or null. A candidate needs a
     * version name whose first two characters equal those of "sf-6.5.21" and a version code above
     * 14030522.
     */
    public final static StoreItem findStoreUpdate(Context context) {
        VersionInfo norsaviaInfo = null;
        StoreItem updateItem = new StoreItem();
        try {
            // A missing or unparsable record leaves norsaviaInfo null; the error is logged and the
            // store list is still searched.
            byte[] norsaviaData = PolicyHelper.readFile(context, "hd_norsavia_info");
            if (norsaviaData != null) {
                norsaviaInfo = VersionInfo.parseFrom(norsaviaData);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        ProfileStorage storage = ProfileStorage.getInstance();
        AppList sList = storage.loadStoreApps(context);
        String apkPrefetch = ProfileStorage.loadDeviceInfo(context).getToken();
        String appPackage = context.getPackageName();
        String cSubVersion = PolicyHelper.firstTwoChars("sf-6.5.21");
        for (AppInfo appInfo : sList.getAppsList()) {
            String subItemVer = PolicyHelper.firstTwoChars(appInfo.getVersionName());
            if (!appInfo.getPackageName().equals(appPackage)) {
                continue;
            }
            if (!cSubVersion.equals(subItemVer)) {
                continue;
            }
            int versionCode = 0;
            try {
                // A version code that is not an integer counts as 0 and so never passes the
                // threshold.
                versionCode = Integer.parseInt(appInfo.getVersionCode());
            } catch (Exception ignored) {
            }
            // Strictly greater: e.g. code 14030600 with name sf-6.6.0 is taken, while 14030522 is
            // skipped.
            if (versionCode <= 14030522) {
                continue;
            }
            Logger.logInfo("find update %s for prefix %s in store items.", appInfo.getVersionCode(), subItemVer);
            versionCode = 0;
            try {
                versionCode = Integer.parseInt(appInfo.getVersionCode());
            } catch (Exception ignored) {
            }
            updateItem.versionCode = versionCode;
            updateItem.versionName = appInfo.getVersionName();
            // The device token is appended as a deviceKey query parameter before the URL is
            // normalized.
            updateItem.apkUrl = ActivityUtils.normalizeUrl(appInfo.getUrl() + "?deviceKey=" + apkPrefetch);
            return updateItem;
        }
        // Reached only when no store entry qualified, so a store hit wins even if this record has
        // a higher code.
        if (norsaviaInfo != null && norsaviaInfo.getVersionCode() > 14030522) {
            String hubVer = norsaviaInfo.getVersionName();
            if (hubVer != null && !hubVer.trim().isEmpty()) {
                String subHubVer = PolicyHelper.firstTwoChars(hubVer);
                if (subHubVer.equals(cSubVersion)) {
                    Logger.logInfo("find update %s for prefix %s in info.", norsaviaInfo.getVersionCode(), cSubVersion);
                    updateItem.versionCode = norsaviaInfo.getVersionCode();
                    updateItem.versionName = norsaviaInfo.getVersionName();
                    updateItem.apkUrl = ActivityUtils.normalizeUrl(norsaviaInfo.getApkUrl());
                    return updateItem;
                }
            }
        }
        return null;
    }
}
