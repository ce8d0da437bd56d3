/*
 * Collects and reports the device's launchable apps, keeps a stored app list, and applies
 * device-owner or profile-owner policy to packages. The constructor resolves the admin component
 * and the device policy, input method and package managers once, and the methods share them.
 * getAllAppInfos deduplicates launcher packages and passes each to buildAppInfo, which reads the
 * label, a scaled icon, the version, permission grant states and the hidden status. syncAppList
 * merges that result into the list read by loadStoredApps and written by saveStoredApps, and
 * updateAppStatuses rewrites statuses in that stored list. The other methods send managed
 * configuration bundles to particular packages, or hide and suspend packages.
 */
package app.policy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.util.Base64;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import app.protocol.AppInfo;
import app.protocol.AppList;
import app.protocol.ChatConfig;
import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.log.Logger;

import android.content.RestrictionsManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppPolicyManager {

  public final ComponentName adminComponent;
  public final Context context;
  public final DevicePolicyManager devicePolicyManager;
  public final PackageManager packageManager;
  /**
   * Filled by the first isUninstalledSystemApp call and never refreshed afterwards, so packages
   * added later are missing from it.
   */
  public List<ApplicationInfo> installedApps = null;
  public final InputMethodManager inputMethodManager;

  public AppPolicyManager(Context context) {
    this.context = context;
    this.adminComponent = DeviceAdminReceiver.getComponentName(context);
    this.devicePolicyManager =
        (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    this.inputMethodManager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    this.packageManager = context.getPackageManager();
  }

  /** Gets the launchable apps, except this app and the default keyboard. */
  public final ArrayList<AppEntry> getLaunchableApps() {
    final ArrayList<AppEntry> appEntries = new ArrayList<>();
    final List<String> ignoredPackages = new ArrayList<>();
    ignoredPackages.add(context.getPackageName());
    // The default keyboard is excluded too; when no keyboard matches, the string "unknown" is
    // added instead, and it matches no real package.
    ignoredPackages.add(getDefaultInputMethodPackage());
    final Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);

    PackageManager pm = packageManager;
    // Disabled packages and packages that are uninstalled but kept on the device are included in
    // the query; a package with several launcher activities yields several entries, since nothing
    // here removes duplicates.
    List<ResolveInfo> activities =
        pm.queryIntentActivities(
            intent,
            PackageManager.GET_META_DATA
                | PackageManager.GET_SHARED_LIBRARY_FILES
                | PackageManager.MATCH_DISABLED_COMPONENTS
                | PackageManager.MATCH_UNINSTALLED_PACKAGES);

    for (ResolveInfo resolveInfo : activities) {
      AppEntry appEntry = new AppEntry();
      String packageName = resolveInfo.activityInfo.packageName;
      if (ignoredPackages.contains(packageName)) continue;
      ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
      if (applicationInfo == null) continue;
      String appName = applicationInfo.loadLabel(pm).toString();
      appEntry.packageName = packageName;
      if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        appEntry.system = true;
        // A system app counts as enabled unless it was uninstalled for this user while its package
        // stays on the device; see isUninstalledSystemApp.
        appEntry.enabled = !isUninstalledSystemApp(packageName);
      } else {
        appEntry.system = false;
        appEntry.enabled = true;
      }
      appEntries.add(appEntry);
    }
    return appEntries;
  }

  /**
   * Builds the protocol record for one package from three lookups: flags 0 for name and version,
   * the wide flag set for the icon, and GET_PERMISSIONS for requested permissions. It returns null
   * only when the first lookup fails; a failing later lookup just leaves that part out.
   */
  public final AppInfo buildAppInfo(String packageName) {
    PackageManager pm = packageManager;
    PackageInfo packageInfo = null;
    try {
      packageInfo = pm.getPackageInfo(packageName, 0);
    } catch (Exception ignored) {
    }
    if (packageInfo == null) return null;
    AppInfo.AppInfoBuilder builder = AppInfo.newBuilder();
    builder.setPackageName(packageInfo.packageName);
    builder.setName(packageInfo.applicationInfo.loadLabel(pm).toString());

    PackageInfo appInfo = null;
    try {
      appInfo =
          pm.getPackageInfo(
              packageName,
              PackageManager.GET_META_DATA
                  | PackageManager.GET_SHARED_LIBRARY_FILES
                  | PackageManager.MATCH_DISABLED_COMPONENTS
                  | PackageManager.MATCH_UNINSTALLED_PACKAGES);
    } catch (Exception ignored) {
    }

    Drawable icon = appInfo == null ? null : appInfo.applicationInfo.loadIcon(context.getPackageManager());
    if (icon != null) {

      // This blank bitmap, sized to the icon's intrinsic size, serves only as the source for the
      // scaled bitmap below.
      Bitmap myLogo = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

      int width = myLogo.getWidth();
      int height = myLogo.getHeight();

      // For example, a 192x192 icon scales by 1/3 both ways and a 128x96 icon by 0.5 and about
      // 0.667, both ending at 64x64; icons 64 px wide or narrower keep their size.
      int newWidth = ((width > 64) ? 64 : width);

      // the height is capped only together with the width
      int newHeight = ((width > 64) ? 64 : height);

      float scaleWidth = (float) newWidth / width;
      float scaleHeight = (float) newHeight / height;

      Matrix matrix = new Matrix();
      matrix.postScale(scaleWidth, scaleHeight);

      Bitmap resized = Bitmap.createBitmap(myLogo, 0, 0, width, height, matrix, false);

      myLogo.recycle(); // release and free

      // The icon is drawn after scaling and stretched to the resized bitmap's bounds, so the
      // output holds the real icon at the capped size.
      Canvas canvas = new Canvas(resized);
      icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      icon.draw(canvas);

      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // PNG is lossless, so the quality value 35 does not change the output; the bytes are then
      // Base64-encoded without line breaks for the protocol field.
      resized.compress(Bitmap.CompressFormat.PNG, 35, stream);
      byte[] byteArray = stream.toByteArray();
      String base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
      builder.setIcon(base64);
    }

    builder.setVersionCode(String.valueOf(packageInfo.versionCode));
    builder.setVersionName(packageInfo.versionName);
    PackageInfo packageStatusInfo = null;
    try {
      packageStatusInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
    } catch (Exception ignored) {
    }
    if (packageStatusInfo != null && packageStatusInfo.requestedPermissions != null) {

      for (String permission : packageStatusInfo.requestedPermissions) {
        app.protocol.PermissionInfo.PermissionInfoBuilder task = app.protocol.PermissionInfo.newBuilder();
        task.setName(permission);
        // Every requested permission starts as granted; only dangerous permissions checked while
        // this app is device or profile owner on API 23+ can change below, and names whose
        // getPermissionInfo lookup fails keep the granted status.
        task.setStatus(app.protocol.PermissionInfo.PermissionStatus.Status_Grant);
        if (ActivityUtils.isDeviceOwner(context)
            || ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .isProfileOwnerApp(context.getPackageName())) {
          PermissionInfo info = null;
          try {
            info = pm.getPermissionInfo(permission, 0);
          } catch (Exception ignored) {
          }
          if (info != null && ActivityUtils.isAtLeastApi23()) {
            // Masking with PROTECTION_MASK_BASE drops the flag bits, so only the base protection
            // level is compared.
            int protLevel = info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            if (protLevel == PermissionInfo.PROTECTION_DANGEROUS) {
              String permissionName = info.name;
              int permGrantState =
                  devicePolicyManager.getPermissionGrantState(
                      adminComponent, packageName, permissionName);
              // DEFAULT means the admin has not fixed the state and the user decides, so it is
              // reported as a user status; any other value leaves the granted status set above.
              switch (permGrantState) {
                case DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT:
                  task.setStatus(app.protocol.PermissionInfo.PermissionStatus.Status_User);
                  break;
                case DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED:
                  task.setStatus(app.protocol.PermissionInfo.PermissionStatus.Status_Grant);
                  break;
                case DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED:
                  task.setStatus(app.protocol.PermissionInfo.PermissionStatus.Status_Deniy);
                  break;
              }
            }
          }
        }
        builder.addPermissions(task.build());
      }
    }

    boolean isSystem = isSystemApp(packageName);
    boolean isUserApp = !isSystem;

    builder.setIsUser(isUserApp);
    AppInfo.AppStatus s = AppInfo.AppStatus.Status_Normal;

    // Hidden status is only queried when this app is an owner; otherwise every app is reported as
    // normal.
    if ((ActivityUtils.isDeviceOwner(context)
            || ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .isProfileOwnerApp(context.getPackageName()))
        && isAppHidden(packageName)) {
      s = AppInfo.AppStatus.Status_Disable;
    }

    builder.setStatus(s);
    builder.setIsSystem(isSystem);
    // Only user apps are reported as uninstallable.
    builder.setIsUninstallable(isUserApp);
    return builder.build();
  }

  /**
   * Collects launcher packages once each, drops this app and the default keyboard, and builds a
   * record for each one; packages whose record cannot be built are skipped.
   */
  public final ArrayList<AppInfo> getAllAppInfos() {
    ArrayList<AppInfo> appInfoList = new ArrayList<>();
    ArrayList<String> packagesList = new ArrayList<>();
    final Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);

    PackageManager pm = packageManager;

    List<ResolveInfo> activities =
        pm.queryIntentActivities(
            intent,
            PackageManager.GET_META_DATA
                | PackageManager.GET_SHARED_LIBRARY_FILES
                | PackageManager.MATCH_DISABLED_COMPONENTS
                | PackageManager.MATCH_UNINSTALLED_PACKAGES);

    for (ResolveInfo resolveInfo : activities) {
      String packageName = resolveInfo.activityInfo.packageName;

      // A package with several launcher activities appears several times in the query result, so
      // the list is kept free of duplicates here.
      if (!packagesList.contains(packageName)) {
        packagesList.add(packageName);
      }
    }

    // List.remove(Object) removes only the first match, which is enough since each name is stored
    // once; a name that is absent is ignored.
    packagesList.remove(context.getPackageName());
    packagesList.remove(getDefaultInputMethodPackage());

    for (String packageName : packagesList) {
      AppInfo info = buildAppInfo(packageName);
      if (info == null) continue;

      appInfoList.add(info);
    }

    return appInfoList;
  }

  /**
   * Maps a numeric role to a package name: 1 is the default SMS app, 2 the dialer, 3 the home
   * launcher and 5 the browser, each resolved from the system. 4, 7 and 8 return fixed names, 6
   * the default keyboard and 9 this app. Unmapped roles and failed lookups give "unknown".
   */
  public final String getPackageByRole(int role) {
    final String appnameByRole;
    final Context context = this.context;
    switch (role) {
      case 5:
        try {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW);
          browserIntent.setData(Uri.parse("https://" + "google.com"));
          final PackageManager pm = context.getPackageManager();
          // Resolves an https view intent the way a tapped link would be resolved; a null result
          // means no app handles it and gives "unknown".
          final ResolveInfo resolveActivity = pm.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
          appnameByRole = resolveActivity != null ? resolveActivity.activityInfo.packageName : "unknown";
        } catch (Exception e) {
          Logger.error("error in get pkg: " + e.getMessage());
          return "unknown";
        }
        break;
      case 4:
        return "com.google.packageinstaller";
      case 1: {
        try {
          final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
          appnameByRole = defaultSmsPackage == null ? "unknown" : defaultSmsPackage;
        } catch (Exception e) {
          Logger.error("error in get pkg: " + e.getMessage());
          return "unknown";
        }
        break;
      }
      case 2:
        try {
          Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
          int flag = PackageManager.MATCH_DEFAULT_ONLY;
          // Only the tel: scheme decides which dialer resolves; the number itself does not matter
          // for the lookup.
          dialerIntent.setData(Uri.parse("tel:" + "+98118"));

          final PackageManager pm = context.getPackageManager();

          final ResolveInfo resolveActivity = pm.resolveActivity(dialerIntent, flag);

          appnameByRole = resolveActivity != null ? resolveActivity.activityInfo.packageName : "unknown";
        } catch (Exception e) {
          Logger.error("error in get pkg: " + e.getMessage());
          return "unknown";
        }
        break;
      case 3:
        try {
          Intent intent = new Intent(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_HOME);
          // A null result throws inside the try and is reported as "unknown", while a resolved
          // entry without a package name gives the empty string.
          ResolveInfo resolveInfo =
              packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
          String defPkg = resolveInfo.activityInfo.packageName;
          if (defPkg == null) defPkg = "";
          appnameByRole = defPkg;
        } catch (Exception err) {
          return "unknown";
        }
        break;
      case 7:
        return "com.android.settings";
      case 8:
        return "com.example.chatclient";
      case 6:
        appnameByRole = getDefaultInputMethodPackage();
        break;
      case 9:
        appnameByRole = context.getPackageName();
        break;
      default:
        return "unknown";
    }
    return appnameByRole;
  }

  /**
   * Hides the package when this app is device or profile owner, and on API 24+ also suspends it
   * with the same flag, so passing false both unhides and unsuspends it.
   */
  public final void setAppHidden(String packageName, boolean hidden) {
    if (PolicyHelper.isDeviceOwner(context) || PolicyHelper.isProfileOwner(context))
      devicePolicyManager.setApplicationHidden(adminComponent, packageName, hidden);
    if (ActivityUtils.isAtLeastApi24()
        && (PolicyHelper.isProfileOwner(context) || PolicyHelper.isDeviceOwner(context))
        && ActivityUtils.isAtLeastApi24()) {
      String[] disabledPackages =
          devicePolicyManager.setPackagesSuspended(adminComponent, new String[] {packageName}, hidden);
      if (disabledPackages.length > 0);
    }
  }

  /**
   * Returns true for packages that are not installed. On API 24+ the result becomes the suspended
   * state, replacing the hidden state read first, and a failing suspension query gives false.
   */
  public final boolean isAppHidden(String packageName) {
    if (!isPackageInstalled(packageName)) {
      return true;
    }
    boolean result = false;
    try {
      result = devicePolicyManager.isApplicationHidden(adminComponent, packageName);
    } catch (Exception e) {
    }
    if (ActivityUtils.isAtLeastApi24()) {
      try {
        if (ActivityUtils.isAtLeastApi24()) {
          result = devicePolicyManager.isPackageSuspended(adminComponent, packageName);
        }
      } catch (Exception e) {
        result = false;
      }
    }
    return result;
  }

  /**
   * Compares the cached list taken with GET_UNINSTALLED_PACKAGES, which includes packages removed
   * for this user but kept on the device, with the currently installed list; system packages found
   * only in the first count as uninstalled. The installed list is queried again on every call, and
   * getLaunchableApps calls this once per system app.
   */
  public final boolean isUninstalledSystemApp(String packageName) {
    ArrayList<String> uninstalledSystemApps = new ArrayList<>();
    PackageManager pm = packageManager;
    if (installedApps == null)
      installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    List<ApplicationInfo> runningApps = pm.getInstalledApplications(0);
    Set<String> runningAppsPackages = new HashSet<>();
    for (ApplicationInfo app : runningApps) {
      runningAppsPackages.add(app.packageName);
    }
    for (ApplicationInfo app : installedApps) {
      if (!runningAppsPackages.contains(app.packageName)
          && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        uninstalledSystemApps.add(app.packageName);
      }
    }
    return uninstalledSystemApps.contains(packageName);
  }

  /** Gets whether an app is a system app. */
  public final boolean isSystemApp(String packageName) {
    boolean isSystemApp = false;
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      ApplicationInfo applicationInfo = packageInfo.applicationInfo;
      if (applicationInfo != null
          && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        isSystemApp = true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Package not found. Ignore.
    }
    return isSystemApp;
  }

  /** Gets the default input method package. */
  public final String getDefaultInputMethodPackage() {
    // The secure setting holds the current input method's ID; it is matched against each installed
    // input method's ID to find the package, and "unknown" is returned when none matches or the
    // setting is unset.
    final String currentInputMethod =
        Settings.Secure.getString(
            context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    for (InputMethodInfo inputMethod : inputMethodManager.getInputMethodList()) {
      if (inputMethod.getId().equals(currentInputMethod)) {
        return inputMethod.getPackageName();
      }
    }
    return "unknown";
  }

  /**
   * A missing file, or bytes that fail to parse, give the empty default list instead of an error.
   */
  public final AppList loadStoredApps() {

    byte[] data = PolicyHelper.readFile(context, "hmdr_appstore_applications");
    AppList appList = AppList.getDefaultInstance();
    if (data != null) {
      try {
        appList = AppList.parseFrom(data);
      } catch (Exception e) {
      }
    }
    return appList;
  }

  /**
   * Holder filled by getLaunchableApps; as a non-static inner class, each instance keeps a
   * reference to its AppPolicyManager.
   */
  public final class AppEntry {
    public String packageName = "";
    public boolean system = false;
    public boolean enabled = true;
  }

  /**
   * The name comparison also requires the returned package to match the requested name;
   * NameNotFoundException means not installed and gives false.
   */
  public final boolean isPackageInstalled(String packageName) {
    final Context context = this.context;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
      if (packageInfo != null && packageInfo.packageName.equals(packageName)) return true;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return false;
  }

  /**
   * Appends launchable apps that are missing from the stored list, matched by package name, and
   * saves only when something was added; stored entries and their statuses are never removed or
   * updated here. Example: stored a,b with device apps b,c gives a,b,c.
   */
  public final void syncAppList() {
    ArrayList<AppInfo> appInfoList = getAllAppInfos();
    AppList appList = loadStoredApps();
    ArrayList<AppInfo> appInfoArrayList = new ArrayList<>(appList.getAppsList());
    ArrayList<String> packagesList = new ArrayList<>();
    boolean needToModifyList = false;

    for (AppInfo info : appInfoArrayList) {
      packagesList.add(info.getPackageName());
    }

    for (AppInfo info : appInfoList) {
      if (!packagesList.contains(info.getPackageName())) {
        appInfoArrayList.add(info);
        needToModifyList = true;
      }
    }

    Logger.debug("need to modify list %s", needToModifyList);
    if (needToModifyList) {
      AppList.AppListBuilder modifiedList = AppList.newBuilder();
      modifiedList.addAllApps(appInfoArrayList);
      saveStoredApps(modifiedList.build());
    }
  }

  /**
   * Has two exclusive branches: a user ID with the "[matrix]" prefix configures one fixed package,
   * and anything else, a null config included, reaches the branch that configures the role 8
   * package. Either branch does nothing when its target package is not installed.
   */
  public final void applyChatConfig(ChatConfig chatConfig) {

    final ComponentName admin = adminComponent;
    final DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
    if (chatConfig != null && chatConfig.getUserId() != null && chatConfig.getUserId().startsWith("[matrix]")) {
      boolean isInstalled = isPackageInstalled("de.spiritcroc.riotx");

      if (isInstalled) {
        List<RestrictionEntry> userInfo = new ArrayList<>();
        boolean mchatIsLogin = chatConfig.isLogin();
        // The login flag is a boolean entry here, while the other branch sends it as a string
        // entry.
        RestrictionEntry entry = new RestrictionEntry(RestrictionEntry.TYPE_BOOLEAN, "isLogin");
        entry.setSelectedState(mchatIsLogin);
        userInfo.add(entry);
        // The prefix is stripped and surrounding whitespace trimmed, so "[matrix] u1" becomes
        // "u1".
        userInfo.add(new RestrictionEntry("userkey", chatConfig.getUserId().replace("[matrix]", "").trim()));
        userInfo.add(new RestrictionEntry("passkey", chatConfig.getPassword()));
        userInfo.add(new RestrictionEntry("serverkey", chatConfig.getServerUrl()));
        // setApplicationRestrictions replaces the package's whole restriction bundle, so every
        // call must carry all the keys.
        devicePolicyManager.setApplicationRestrictions(admin, "de.spiritcroc.riotx", RestrictionsManager.convertRestrictionsToBundle(userInfo));
        Logger.debug("mchat info is set. %s", "de.spiritcroc.riotx");
      }

    } else {
      // A null config configures nothing.
      if (chatConfig == null || !isPackageInstalled(getPackageByRole(8))) return;
      List<RestrictionEntry> appConfig = new ArrayList<>();

      appConfig.add(new RestrictionEntry("autoLogin", Boolean.toString(chatConfig.isLogin())));
      String serverUrl = chatConfig.getServerUrl();
      if ((serverUrl.contains("acme")
          || serverUrl.contains("globex")) && !serverUrl.startsWith("https://")) {
        serverUrl = serverUrl.replace("http://", "https://");
      }
      appConfig.add(new RestrictionEntry("serverUrl", serverUrl));
      appConfig.add(new RestrictionEntry("userId", chatConfig.getUserId()));
      appConfig.add(new RestrictionEntry("token", chatConfig.getToken()));

      // getPackageByRole(8) is called again and returns the same fixed name checked above.
      devicePolicyManager.setApplicationRestrictions(
          admin, getPackageByRole(8), RestrictionsManager.convertRestrictionsToBundle(appConfig));
    }
  }

  /**
   * Publishes a status, a message and a timestamp to a fixed helper package as managed
   * configuration; it does nothing unless this app is profile or device owner and the helper is
   * installed.
   */
  public final void reportHelperStatus(String status, String message) {
    final Context context = this.context;
    DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    boolean isProfileOwner = false;
    if (dpm != null) {

      String currentApp = context.getPackageName();

      isProfileOwner =
          dpm.isProfileOwnerApp(currentApp) || dpm.isDeviceOwnerApp(currentApp);
    }

    if (!isProfileOwner || !isPackageInstalled("com.example.helpertest")) {
      return;
    }

    // The time is sent as epoch milliseconds in decimal text, since all three entries are strings.
    String currentTime = Long.toString(System.currentTimeMillis());

    List<RestrictionEntry> appConfig = new ArrayList<>();

    appConfig.add(new RestrictionEntry("hmdr_status", status));
    appConfig.add(new RestrictionEntry("hmdr_message", message));
    appConfig.add(new RestrictionEntry("hmdr_time", currentTime));

    Bundle restrictionList = RestrictionsManager.convertRestrictionsToBundle(appConfig);

    devicePolicyManager.setApplicationRestrictions(adminComponent, "com.example.helpertest", restrictionList);
  }

  /**
   * Sets each stored app's status from the given list: listed apps become normal and the rest
   * disabled, while an empty list makes every app normal. Example: stored a,b with list [a] gives
   * a normal and b disabled. The list is rebuilt once per app and saved even when nothing changed.
   */
  public final void updateAppStatuses(ArrayList<String> packagesList) {
    AppList appList = loadStoredApps();
    for (int i = 0; i < appList.getAppsCount(); i++) {
      boolean needToDisableApp = packagesList.contains(appList.getApps(i).getPackageName());
      if (packagesList.size() == 0) needToDisableApp = true;
      AppInfo.AppStatus status =
          needToDisableApp ? AppInfo.AppStatus.Status_Normal : AppInfo.AppStatus.Status_Disable;
      AppList.AppListBuilder mutableApps = appList.toBuilder();
      AppInfo.AppInfoBuilder mutableApp = appList.getApps(i).toBuilder();
      mutableApp.setStatus(status);
      AppInfo updatedApp = mutableApp.build();
      mutableApps.setApps(i, updatedApp);
      appList = mutableApps.build();
    }
    saveStoredApps(appList);
  }

  /**
   * Synchronized on this manager so concurrent saves do not interleave. The version preference is
   * stamped with the current time before the file is written, so it changes even when the write
   * fails; the return value is the write result.
   */
  public final synchronized boolean saveStoredApps(final AppList appList) {
    PolicyHelper.putLongPref(
        System.currentTimeMillis(), context, "hmdr_appstore_version");
    final boolean done =
        PolicyHelper.writeFile(
            context, "hmdr_appstore_applications", appList.toByteArray());
    return done;
  }
}
