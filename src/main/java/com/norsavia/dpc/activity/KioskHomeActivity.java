/*
 * Kiosk home screen for the device management app, which fills a grid with the apps a stored kiosk
 * policy allows and keeps the device locked to them. onCreate starts a remote sync, schedules
 * background work and warns if the tamper check fails. onStart registers with the event bus, runs
 * applyPolicy and loads messages, and onStop unregisters again. applyPolicy reads the stored
 * profile and either calls releaseKiosk or merges installed store apps into the allowed list,
 * applies device restrictions, lock task packages and the persistent home activity, enters lock
 * task mode and rebuilds the grid adapter. The "key_norsavia_have_kiosk" preference records which
 * of the two paths ran last, and worker events can trigger applyPolicy again.
 */
package com.norsavia.dpc.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.receiver.AlarmReceiver;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.service.KioskWorker;
import com.norsavia.dpc.service.MonitoringService;

import app.handlers.ActionClickListener;
import app.handlers.AppExitConsumer;
import app.handlers.AppLauncherClickListener;
import app.handlers.DismissClickListener;
import app.handlers.FilePickerCallback;
import app.handlers.FileSelectionSetup;
import app.handlers.KeyConfirmListener;
import app.handlers.KioskCallbacks;
import app.handlers.KioskMenuClickListener;
import app.handlers.MultiTaskHelper;
import app.handlers.ResultConsumer;
import app.handlers.SystemServiceHelper;

import app.protocol.AppInfo;
import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.protocol.KioskConfig;
import app.protocol.ProfileInfo;
import app.protocol.RuleEntry;
import app.protocol.PolicyResult;

import app.binding.AppListBindingBase;

import app.device.ActivityUtils;
import app.device.MessageRepository;
import app.device.PolicyHelper;
import app.device.ProfileStorage;

import app.events.KioskEvent;
import app.events.SyncEventSender;

import app.filepicker.FilePickerBuilder;

import app.flashbar.FlashbarCallbackHolder;

import app.location.LocationHelper;

import network.HttpClientFactory;

import app.notification.DebugLog;
import app.notification.HostManager;

import permission.PermissionRequester;

import app.policy.AppBlocker;
import app.policy.AppPolicyManager;
import app.policy.ApnManager;
import app.policy.CommonCriteriaPolicy;
import app.policy.DevicePolicyApplier;
import app.policy.WifiSettings;

import prefs.PrefsProvider;

import app.remote.RemoteControl;

import app.platform.compat.PlatformApiHelper;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the popup menu listener, so the more button's menu is dispatched through
 * onMenuItemClick.
 */
public class KioskHomeActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public static final int INITIAL_STATE;
    /**
     * Set in onCreate. applyPolicy and both event handlers use it without a null check, so they
     * rely on onCreate having run first.
     */
    public AppListBindingBase binding;
    /**
     * Replaced on every applyPolicy run by a new adapter over an empty list, which is then filled
     * with the installed allowed packages.
     */
    public KioskAppAdapter adapter;
    /**
     * Kept as a field so that a later applyPolicy run can dismiss an update prompt that is still
     * showing before it builds a new one, which stops prompts from stacking.
     */
    public Dialog updateDialog;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Left empty so that the back key cannot leave the kiosk home screen.
     */
    @Override
    public final void onBackPressed() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_kiosk_home);
        // A sync event is sent only while this app is an active device admin.
        if (PolicyHelper.isAdminActive(this)) {
            new SyncEventSender(this).send();
        }
        // The progress bar stays visible until applyPolicy or onWorkerSync hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        RemoteControl.getInstance().sync(new MultiTaskHelper(2));
        PolicyHelper.scheduleSyncWorkers();
        AlarmReceiver.scheduleAlarm();
        DebugLog.log("start kiosk activity");

        // Shown when the tamper check reports the device as not secure or as tampered. Back
        // presses and outside taps cannot cancel it, so it closes only through its positive
        // button.
        if (!NorsaVia.getTamper().isSecure() || NorsaVia.getTamper().isTampered()) {
            Dialog dlg = ActivityUtils.createInfoDialog(this, getString(R.string.str_rooted_device));
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            dlg.findViewById(R.id.btnPositive).setOnClickListener(new DismissClickListener(dlg, 4));
            dlg.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering here as well as in onStop covers the case where the activity is destroyed
        // while still registered.
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(KioskEvent event) {
        // Only event type 2 reloads the message list. Any other event type is ignored here.
        if (event.type == 2) {
            MessageRepository.getInstance().loadMessages()
                    .handle(new MultiTaskHelper(11))
                    .whenComplete(new ResultConsumer(1, this));
        }
    }

    /**
     * Dispatches on the chosen item's id. It returns true once an item is handled and false for
     * any unknown id, so the menu can pass that id on.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_host) {
            HostManager.getInstance().showHostDialog(this);
            return true;
        }
        if (item.getItemId() == R.id.menu_item_refresh) {
            // Shows progress before the sync starts. Hiding it is left to the later applyPolicy or
            // onWorkerSync calls.
            this.binding.progressBar.setVisibility(View.VISIBLE);
            RemoteControl.getInstance().sync(new MultiTaskHelper(2));
            return true;
        }
        if (item.getItemId() == R.id.menu_item_deactive) {
            // Reuses the generic input layout: the host field gets the unregister-key hint and the
            // title is replaced with the deactivate text.
            Dialog dlg = new Dialog(this);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(R.layout.dialog_input);
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            if (dlg.getWindow() != null) {
                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // getWindow() is dereferenced here without the null check used just above, so this
            // assumes the dialog has a window.
            layoutParams.copyFrom(dlg.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (dlg.getWindow() != null) {
                dlg.getWindow().setAttributes(layoutParams);
            }
            EditText txtPass = dlg.findViewById(R.id.txtHost);
            txtPass.setHint(R.string.str_unregister_key);
            TextView title = dlg.findViewById(R.id.txtTitle);
            title.setText(this.getString(R.string.str_deactive));
            // The extra content text is shown only when this app is profile owner or device owner.
            if (PolicyHelper.isProfileOwner(this) || PolicyHelper.isDeviceOwner(this)) {
                dlg.findViewById(R.id.txtContent).setVisibility(View.VISIBLE);
            }
            // The typed key, the field and the dialog are handed to the confirm listener, and the
            // negative button only dismisses the dialog.
            dlg.findViewById(R.id.btnPositive).setOnClickListener(
                    new KeyConfirmListener(this, txtPass, dlg, 1));
            dlg.findViewById(R.id.btnNegative).setOnClickListener(new DismissClickListener(dlg, 5));
            dlg.show();
            return true;
        }
        if (item.getItemId() == R.id.menu_item_appstore) {
            this.startActivity(new Intent(this, StoreHomeActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_item_chatinfo) {
            // Read-only dialog that shows the chat server, user id and password from the stored
            // policy. Unlike the deactivate dialog, it can be cancelled.
            Dialog dlg = new Dialog(this);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(R.layout.dialog_chat_info);
            dlg.setCancelable(true);
            if (dlg.getWindow() != null) {
                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dlg.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            TextView host = dlg.findViewById(R.id.txtHostAddress);
            TextView username = dlg.findViewById(R.id.txtUsername);
            TextView password = dlg.findViewById(R.id.txtPassword);
            ProfileInfo policy = ProfileStorage.loadPolicy(this);
            // With no stored policy, the three fields stay empty and the dialog still shows.
            if (policy != null) {
                host.setText(policy.getChatConfig().getServerUrl());
                username.setText(policy.getChatConfig().getUserId());
                password.setText(policy.getChatConfig().getPassword());
            }
            dlg.findViewById(R.id.btnOk).setOnClickListener(new DismissClickListener(dlg, 3));
            dlg.show();
            // Here the size attributes are applied after show(), while the deactivate dialog sets
            // them before showing.
            if (dlg.getWindow() != null) {
                dlg.getWindow().setAttributes(layoutParams);
            }
            return true;
        }
        if (item.getItemId() == R.id.menu_item_logs) {
            // Without write permission, only the permission request with code 1005 is made, and
            // the log export does not run until the user picks the item again.
            if (!ActivityUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionRequester.request(1005, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                Dialog progressDialog = ActivityUtils.createWaitingDialog(this);
                progressDialog.show();
                // The export runs on the network executor, and the completion consumer receives
                // the progress dialog so that it can close it.
                NorsaVia.getNetExecutor().supplyAsync(new MultiTaskHelper(3))
                        .whenComplete(new AppExitConsumer(this, progressDialog, 0));
            }
            return true;
        }
        if (item.getItemId() == R.id.menu_item_lang) {
            HostManager.getInstance().showLanguageDialog(this, true);
            return true;
        }
        if (item.getItemId() == R.id.menu_item_importca) {
            // Opens a file picker that starts at the external storage root and lists files as well
            // as folders. The chosen file is passed to the callbacks object with mode 0.
            FilePickerBuilder builder = new FilePickerBuilder(this);
            builder.setStartPath(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.showFiles = true;
            builder.iconResId = R.mipmap.ic_launcher;
            // Options are initialised before the listeners and callback are attached, and build()
            // is called before show().
            builder.initOptions();
            builder.chosenListener = new KioskCallbacks(this, 0);
            builder.selectionSetup = new FileSelectionSetup(2);
            builder.setCallback(new FilePickerCallback(builder, 2));
            builder.build();
            builder.show();
            return true;
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers first so that events posted while the policy is applied and messages are
        // loaded can reach this activity; onStop undoes it.
        ActivityUtils.updateEventBusRegistration(this, true);
        this.applyPolicy();
        MessageRepository.getInstance().loadMessages().handle(new MultiTaskHelper(11))
                .whenComplete(new ResultConsumer(1, this));
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkerSync(KioskWorker.KioskState state) {
        if (state.running) {
            this.binding.progressBar.setVisibility(View.VISIBLE);
        } else if (state.finished) {
            Logger.info("auto worker sync: " + state.message);
            if (state.message != null && !state.message.equals("MS")) {
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show();
            }
            this.binding.progressBar.setVisibility(View.INVISIBLE);
        } else {
            this.applyPolicy();
        }
    }

    /**
     * Applies the stored kiosk policy to the device and rebuilds the home screen, returning early
     * without locking when no usable kiosk policy exists. It is called from onStart and from
     * onWorkerSync, so it can run many times; every step sets state rather than adding to it,
     * except that a new monitoring service start and a new update dialog are issued each time.
     */
    public final void applyPolicy() {
        if (this.binding.progressBar.getVisibility() == View.INVISIBLE) {
            this.binding.progressBar.setVisibility(View.VISIBLE);
        }

        // kioskPolicy ends up null in three cases: there is no stored policy, kiosk is disabled,
        // or the stored mode is not Kiosk. Each of these leads to the early return below.
        ProfileInfo policy = ProfileStorage.loadPolicy(this);
        KioskConfig kioskPolicy;
        if (policy == null) {
            Logger.debug("device policy is null for kiosk");
            DebugLog.log("device policy for kiosk is null");
            // With no stored policy at all, the kiosk restrictions are fully removed.
            this.releaseKiosk();
            kioskPolicy = null;
        } else {
            kioskPolicy = policy.getKiosk();
            if (!kioskPolicy.getEnable()) {
                Logger.debug("kiosk mode is disable");
                DebugLog.log("kiosk mode is disable");
                this.releaseKiosk();
                kioskPolicy = null;
            } else {
                NorsaviaMode.LauncherModeValue launcherMode = ProfileStorage.loadMode(this).getMode();
                // A mode mismatch only warns the user; unlike the two branches above, it does not
                // call releaseKiosk, so any lock already in place stays.
                if (launcherMode != NorsaviaMode.LauncherModeValue.Kiosk) {
                    Logger.debug("Norsavia mode not kiosk and restore");
                    Toast.makeText(this, this.getString(R.string.str_policy_type_error), Toast.LENGTH_LONG).show();
                    DebugLog.log("Norsavia mode not kiosk and restore");
                    kioskPolicy = null;
                } else if (ProfileStorage.getInstance().loadStoreApps(this).getAppsCount() > 0) {
                    KioskConfig.KioskConfigBuilder policyBuilder = kioskPolicy.toBuilder();
                    Iterator<AppInfo> storeApps = ProfileStorage.getInstance().loadStoreApps(this).getAppsList().iterator();

                    // add installed store apps that the kiosk policy does not list yet
                    while (storeApps.hasNext()) {
                        String packageName = storeApps.next().getPackageName();
                        // Packages already in the kiosk list are skipped, so the merge never adds
                        // a duplicate.
                        if (kioskPolicy.getKioskAppsList().contains(packageName)) {
                            continue;
                        }

                        boolean installed;
                        try {
                            // A package counts as installed only if the lookup succeeds and
                            // returns the same package name; a missing package throws and is
                            // treated as not installed.
                            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                            installed = packageInfo != null && packageInfo.packageName.equals(packageName);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }
                        // This app itself is never added. Example: with a store list of A (already
                        // in the kiosk list), B (installed) and C (not installed), only B is
                        // appended.
                        if (!installed || packageName.equals(this.getPackageName())) {
                            continue;
                        }
                        policyBuilder.addKioskApps(packageName);
                    }
                    kioskPolicy = policyBuilder.build();
                }
            }
        }
        // The progress bar is hidden here because the rest of the method, which would hide it at
        // the end, is skipped.
        if (kioskPolicy == null) {
            this.binding.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        DevicePolicyApplier applier = new DevicePolicyApplier(this);
        String kioskActivityName = KioskHomeActivity.class.getName();
        AppBlocker blocker = new AppBlocker(this);
        // The policy is read again from storage for the device-wide steps. When no policy is
        // stored, the rules, Wi-Fi, APN and chat steps are skipped, but blocking and locking still
        // run.
        policy = ProfileStorage.loadPolicy(this);
        AppPolicyManager appPolicyManager = new AppPolicyManager(this);
        if (policy != null) {
            blocker.applyRules(policy.getRules());
            (new WifiSettings(this)).syncWifiConfigs(policy.getWifiSsid());
            (new ApnManager(this)).applyApn(policy.getApnConfig());
            appPolicyManager.applyChatConfig(policy.getChatConfig());
            // Stores an MD5 hex of the serialized policy as a preference and the raw bytes as a
            // file, as a record of the policy last applied.
            PolicyHelper.putStringPref(this, "hd_latest_policy_applied.md5", ActivityUtils.md5HexOfBytes(policy.toByteArray()));
            PolicyHelper.writeFile(this, "hd_latest_policy_applied", policy.toByteArray());
        }

        // Every core and extra package is blocked first. The two location packages are unblocked
        // afterwards, so that order lets location win when the policy enables it.
        String[] core = AppBlocker.corePackages;
        int coreCount = core.length;
        for (int i = 0; i < coreCount; ++i) {
            blocker.blockPackage(core[i]);
        }
        String[] extra = AppBlocker.extraPackages;
        int extraCount = extra.length;
        for (int i = 0; i < extraCount; ++i) {
            blocker.blockPackage(extra[i]);
        }
        if (policy != null && policy.isLocationEnabled()) {
            blocker.unblockPackage(AppBlocker.locationPackages[0]);
            blocker.unblockPackage(AppBlocker.locationPackages[1]);
        }
        // App logging is turned off while the kiosk apps are unhidden and turned back on right
        // after, so the unhide loop runs with logging disabled.
        ProfileStorage.setAppLogsEnabled(this, false);
        String[] kioskApps = kioskPolicy.getKioskAppsList().toArray(new String[0]);
        int kioskAppCount = kioskApps.length;

        for (int i = 0; i < kioskAppCount; ++i) {
            appPolicyManager.setAppHidden(kioskApps[i], false);
        }
        ProfileStorage.setAppLogsEnabled(this, true);
        // MAIN with the HOME and DEFAULT categories matches home-screen launches. It is paired
        // with this activity below so that it becomes the persistent default home.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The lock task allow list is the kiosk apps plus this app, three packages looked up by
        // role, and the named installer and security packages, so those can open while the device
        // is locked.
        ArrayList<String> lockTaskPackages = new ArrayList<>(kioskPolicy.getKioskAppsList());
        lockTaskPackages.add(this.getPackageName());
        lockTaskPackages.add(appPolicyManager.getPackageByRole(7));
        lockTaskPackages.add(appPolicyManager.getPackageByRole(6));
        lockTaskPackages.add(appPolicyManager.getPackageByRole(4));
        lockTaskPackages.add("com.android.packageinstaller");
        lockTaskPackages.add("com.miui.securitycenter");
        lockTaskPackages.add("com.google.android.packageinstaller");

        // kioskApps now holds the full allow list rather than only the kiosk apps.
        kioskApps = lockTaskPackages.toArray(new String[0]);
        DevicePolicyManager devicePolicyManager = applier.devicePolicyManager;
        ComponentName adminComponent = applier.adminComponent;
        devicePolicyManager.setLockTaskPackages(adminComponent, kioskApps);
        devicePolicyManager.addPersistentPreferredActivity(adminComponent, homeFilter, new ComponentName(this.getPackageName(), kioskActivityName));

        if (ActivityUtils.isAtLeastApi28()) {
            // On API 28 and later, the lock task features are set through the helper.
            PlatformApiHelper.setAllLockTaskFeatures(devicePolicyManager, adminComponent);
        }

        if (ActivityUtils.isAtLeastApi23()) {
            SystemServiceHelper.enableKeyguard(devicePolicyManager, adminComponent);
            SystemServiceHelper.enableStatusBar(devicePolicyManager, adminComponent);
        }

        // The kiosk component is explicitly enabled so that the persistent home preference
        // resolves to it; releaseKiosk returns it to its default state.
        this.getPackageManager().setComponentEnabledSetting(new ComponentName(this.getPackageName(), kioskActivityName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        if (policy != null && policy.isChatEnabled()) {
            String homeserver = policy.getChatConfig().getUserId();
            // Root certificates are installed only when chat is enabled and the user id is
            // non-blank and does not start with "[matrix]".
            if (homeserver != null && !homeserver.trim().isEmpty() && !homeserver.startsWith("[matrix]")) {
                applier.installRootCertificates();
            }
        }
        applier.applyAutoTimeSettings();
        // SIM settings apply only to a device owner. Below policy version 100, the SIM lock is on
        // exactly when the rule list contains "no_config_mobile_networks". From version 100, it
        // follows the stored sync info, and with no sync info it is left unchanged.
        if (PolicyHelper.isDeviceOwner(this)) {
            if (applier.getPolicyVersion() < 100) {
                boolean blockMobileConfig = false;
                if (policy != null) {
                    Iterator<RuleEntry> ruleIterator = policy.getRules().getRuls().iterator();
                    while (ruleIterator.hasNext()) {
                        if (ruleIterator.next().getRule().equals("no_config_mobile_networks")) {
                            blockMobileConfig = true;
                            break;
                        }
                    }
                }
                applier.setSimLockEnabled(blockMobileConfig);
            } else {
                PolicyResult syncInfo = ProfileStorage.loadSyncInfo(this);
                if (syncInfo != null) {
                    applier.setSimLockEnabled(syncInfo.getSimInfo().getDisallowConfig());
                }
            }
            // When SIM binding is enabled, a built intent with extra "ss" set to "LOADED" is
            // passed to the SIM-state handler, so it runs as if a SIM had just loaded.
            if (PrefsProvider.getPreferences(this).getBoolean("key_norsavia_sim_bind_enable", false)) {
                Intent simIntent = new Intent();
                simIntent.putExtra("ss", "LOADED");
                applier.handleSimStateChange(simIntent);
            }
        }
        try {
            // Common Criteria mode is managed only on API 30 and later, for a device owner with a
            // stored policy. Any exception is logged and swallowed so that the remaining steps
            // still run.
            if (ActivityUtils.isAtLeastApi30() && policy != null && ActivityUtils.isDeviceOwner(this)) {
                Iterator<RuleEntry> ruleIterator = policy.getRules().getRuls().iterator();
                boolean commonCriteriaRequested;
                while (true) {
                    if (!ruleIterator.hasNext()) {
                        commonCriteriaRequested = false;
                        break;
                    }
                    if (ruleIterator.next().getRule().equals("enable_device_cc")) {
                        commonCriteriaRequested = true;
                        break;
                    }
                }
                // The mode is switched only when the requested state differs from the current one,
                // so repeated runs cause no repeated changes.
                if (commonCriteriaRequested) {
                    if (!devicePolicyManager.isCommonCriteriaModeEnabled(adminComponent)) {
                        CommonCriteriaPolicy.enable(devicePolicyManager, adminComponent);
                    }
                } else if (devicePolicyManager.isCommonCriteriaModeEnabled(adminComponent)) {
                    CommonCriteriaPolicy.disable(devicePolicyManager, adminComponent);
                }
                Logger.debug("CC status from server %s local is %s", commonCriteriaRequested, devicePolicyManager.isCommonCriteriaModeEnabled(adminComponent));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        Log.i("Notify", "Sync Finished");
        appPolicyManager.reportHelperStatus("finished", "sync finished");

        try {
            // Lock task is started only when not already active. Before API 23 this is checked
            // with isInLockTaskMode, and later with getLockTaskModeState equal to NONE, so a
            // pinned or locked task is not restarted. Failures are only logged.
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                if (!ActivityUtils.isAtLeastApi23()) {
                    if (!activityManager.isInLockTaskMode()) {
                        this.startLockTask();
                    }
                } else if (activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_NONE) {
                    this.startLockTask();
                }
            }
        } catch (Exception e) {
            Logger.warn("error in startLockTaskMode: " + e.getMessage());
        }

        // A new adapter over an empty list is set on each run, so the grid is rebuilt from
        // scratch.
        this.adapter = new KioskAppAdapter(this, new ArrayList<>());
        this.binding.appGrid.setAdapter(this.adapter);
        this.binding.versionText.setText("sf-6.5.21");
        this.binding.moreButton.setOnClickListener(new KioskMenuClickListener(this, 0));
        // Shows the localized "last_update" preference, or an empty string when it is unset.
        this.binding.refreshText.setText(PolicyHelper.getLocalizedPref(this, "last_update", ""));
        this.binding.notifyButton.setOnClickListener(new KioskMenuClickListener(this, 1));
        policy = ProfileStorage.loadPolicy(this);
        if (policy != null) {
            this.binding.userNameText.setText(policy.getCompany().getPersonName());
            this.binding.companyName.setText(policy.getCompany().getCoName());
            DeviceInfo deviceInfo = ProfileStorage.loadDeviceInfo(this);
            // The logo URL carries the device token and the current time in milliseconds, so each
            // load requests a different URL.
            HttpClientFactory.loadImage(ActivityUtils.normalizeUrl(policy.getCompany().getCoLogoUrl() + "?"
                            + "deviceKey=" + deviceInfo.getToken() + "&timestamp=" + System.currentTimeMillis()),
                    this.binding.logoImage);
            StoreItem storeUpdate = PolicyHelper.findStoreUpdate(this);
            if (PolicyHelper.isAdminActive(this) && storeUpdate != null) {
                Logger.debug("Norsavia need update");
                // A prompt still showing from an earlier run is closed before a new one is
                // created.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }

                updateDialog = ActivityUtils.createInfoDialog(this, this.getString(R.string.str_update_content));
                updateDialog.setCancelable(true);
                updateDialog.setCanceledOnTouchOutside(true);
                Button updateButton = updateDialog.findViewById(R.id.btnPositive);
                updateButton.setText(this.getString(R.string.str_update));
                // Calling findViewById on the button with its own id returns the button itself, so
                // the listener is attached to the same button whose text was just set.
                updateButton.findViewById(R.id.btnPositive).setOnClickListener(new ActionClickListener(this, 2, storeUpdate));
                updateDialog.show();
            }
        }

        // Only installed packages from the kiosk list are shown, in policy order. The package for
        // role 7 is then appended if it is installed.
        List<String> appsList = kioskPolicy.getKioskAppsList();
        this.adapter.clear();
        // The adapter is cleared and notified before filling, so the grid is emptied even if
        // nothing is added.
        this.adapter.notifyDataSetChanged();
        AppPolicyManager installChecker = new AppPolicyManager(this);
        Iterator<String> it = appsList.iterator();
        while (it.hasNext()) {
            String s = it.next();
            if (installChecker.isPackageInstalled(s)) {
                this.adapter.add(s);
            }
        }
        String rolePackage = installChecker.getPackageByRole(7);
        if (installChecker.isPackageInstalled(rolePackage)) {
            this.adapter.add(rolePackage);
        }
        this.adapter.notifyDataSetChanged();
        // The monitoring service is started on every run, including repeat runs.
        this.startService(new Intent(this, MonitoringService.class));
        ProfileInfo profileCheck = ProfileStorage.loadPolicy(this);
        if (profileCheck != null) {
            boolean locationEnabled = profileCheck.isLocationEnabled();
            // The location prompt takes priority. The usage-access prompt is considered only when
            // location is not required or is already available.
            if (locationEnabled && !LocationHelper.isLocationAvailable(this)) {
                FlashbarCallbackHolder.FlashbarBuilder builder = new FlashbarCallbackHolder.FlashbarBuilder(this);
                builder.level = 2;
                Context builderContext = builder.context;
                builder.message = builderContext.getString(R.string.str_need_location);
                builder.color = getResources().getColor(R.color.teal);
                builder.actionText = builderContext.getString(R.string.str_enable);
                builder.actionVisible = true;
                builder.actionListener = new KioskCallbacks(this, 1);
                FlashbarCallbackHolder flashbar = builder.build();
                flashbar.show();
            } else if (profileCheck.isAppUsageEnabled() || profileCheck.isDataUsageEnabled()) {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // The mode is 1 only when the usage-stats op is allowed for this UID; a missing
                // AppOpsManager or any other op mode gives 0 and shows the prompt.
                int mode = (appOpsManager != null && appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED) ? 1 : 0;
                if (mode == 0) {
                    FlashbarCallbackHolder.FlashbarBuilder builder = new FlashbarCallbackHolder.FlashbarBuilder(this);
                    builder.level = 2;
                    Context builderContext = builder.context;
                    builder.message = builderContext.getString(R.string.str_need_usage_permission);
                    builder.actionText = builderContext.getString(R.string.str_enable);
                    builder.actionVisible = true;
                    builder.color = getResources().getColor(R.color.teal);
                    builder.actionListener = new KioskCallbacks(this, 2);
                    FlashbarCallbackHolder flashbar = builder.build();
                    flashbar.show();
                }
            }
        }

        // Records that kiosk mode is active; releaseKiosk sets this back to false.
        PolicyHelper.putBooleanPref(this, "key_norsavia_have_kiosk", true);
        this.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Undoes the kiosk setup from applyPolicy. It stops lock task, resets the blocker and unblocks
     * the core packages, resets Wi-Fi to the default profile's value, empties the lock task list,
     * clears this app's persistent preferred activities and returns the kiosk component to its
     * default enabled state.
     */
    public final void releaseKiosk() {
        // stopLockTask is called without first checking whether lock task mode is active.
        this.stopLockTask();
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName adminComponent = DeviceAdminReceiver.getComponentName(this);
        String kioskActivityName = KioskHomeActivity.class.getName();
        AppBlocker blocker = new AppBlocker(this);
        blocker.reset();
        // After the reset, only the core package list is unblocked here; the extra packages get no
        // explicit unblock call.
        String[] core = AppBlocker.corePackages;
        int coreCount = core.length;

        for (int i = 0; i < coreCount; ++i) {
            blocker.unblockPackage(core[i]);
        }

        (new WifiSettings(this)).syncWifiConfigs(ProfileInfo.getDefaultInstance()
                .getWifiSsid());
        if (ActivityUtils.isAtLeastApi23()) {
            SystemServiceHelper.enableKeyguard(devicePolicyManager, adminComponent);
            SystemServiceHelper.enableStatusBar(devicePolicyManager, adminComponent);
        }
        devicePolicyManager.setLockTaskPackages(adminComponent, new String[0]);
        devicePolicyManager.clearPackagePersistentPreferredActivities(adminComponent, this.getPackageName());
        this.getPackageManager().setComponentEnabledSetting(new ComponentName(this.
                getPackageName(), kioskActivityName), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        PolicyHelper.putBooleanPref(this, "key_norsavia_have_kiosk", false);
    }

    /**
     * Runs the unregister request while a progress dialog is showing. The completion consumer
     * receives the dialog, so it can close it.
     */
    public final void unregister() {
        Dialog progressDialog = ActivityUtils.createWaitingDialog(this);
        progressDialog.show();
        NorsaVia.getNetExecutor().supplyAsync(new KioskCallbacks(this, 3))
                .whenComplete(new AppExitConsumer(this, progressDialog, 1));
    }

    /**
     * Grid adapter over package names. items is the same list given to ArrayAdapter, so add and
     * clear through the adapter change it and getCount follows them.
     */
    public static final class KioskAppAdapter extends ArrayAdapter<String> {
        public final Context context;
        public final List<String> items;
        public final PackageManager packageManager;

        public KioskAppAdapter(Context context, ArrayList<String> packages) {
            super(context, R.layout.layout_kiosk_items, packages);
            this.context = context;
            this.items = packages;
            this.packageManager = context.getPackageManager();
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final View getView(final int position, View outView, ViewGroup viewGroup) {
            // Rows are inflated only when there is no recycled view to reuse.
            if (outView == null) {
                outView = LayoutInflater.from(context).inflate(R.layout.layout_kiosk_items, viewGroup, false);
            }
            try {
                // If the lookup or loading fails, the error is logged and the view is returned as
                // is, so a recycled row keeps whatever it showed before.
                PackageItemInfo applicationInfo = packageManager.getApplicationInfo(this.items.get(position), 9344);
                ((ImageView) outView.findViewById(R.id.imgLogo)).setImageDrawable(applicationInfo.loadIcon(packageManager));
                ((TextView) outView.findViewById(R.id.txtName)).setText(applicationInfo.loadLabel(packageManager));
                // The listener receives the adapter and the row position, so it can resolve which
                // package was tapped.
                outView.findViewById(R.id.btnPanel).setOnClickListener(new AppLauncherClickListener(this, position));
            } catch (Exception e) {
                Logger.warn("error load info: " + e.getMessage());
                e.printStackTrace();
            }
            return outView;
        }
    }
}
