/*
 * Decides where the app goes at launch. If QR setup data is stored and any of its five save flags
 * is missing, the auto installer runs. Otherwise routeToNextScreen sends an unregistered device to
 * registration and, in AppState.mode 1, to the profile, kiosk or device home screen, while other
 * modes stay here on showHomeScreen. Installer progress arrives as StatusEvent posts, which
 * onStatusEvent turns into changes to the single updateDialog. This activity stays on the bus from
 * onCreate to onDestroy.
 */
package com.norsavia.dpc.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.utils.QrcodeSettings;

import app.handlers.ActionClickListener;
import app.handlers.HomeActivityCallback;
import app.handlers.HomeMenuClickListener;
import app.handlers.MultiTaskHelper;
import app.handlers.ResultConsumer;
import app.handlers.ResultHandler;
import app.handlers.TaskRunner;

import app.binding.HomeBindingBase;

import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.protocol.ProfileInfo;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;

import app.notification.DebugLog;
import app.notification.HostManager;
import app.notification.NotificationHelper;

import app.policy.ApnManager;
import app.policy.WifiSettings;

import app.remote.RemoteControl;

import state.AppState;

import prefs.PrefsProvider;

import permission.PermissionRequester;

import app.log.Logger;

import network.HttpClientFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * code selects the onStatusEvent branch: 0 shows info, 1 offers a retry and 2 updates the
     * text. A new event defaults to code 0 and an empty message.
     */
    public static final class StatusEvent {
        public int code;
        public String message;

        public StatusEvent() {
            this.code = 0;
            this.message = "";
        }
    }

    public static final int STATE_INITIAL = 0;
    public HomeBindingBase binding;
    public Dialog updateDialog;
    /**
     * The JSON from "hmdr_qrcode_data". An empty or blank value means there is no QR setup.
     */
    public String qrcodeData;
    public SharedPreferences prefs;

    /**
     * The event is dropped when no StatusEvent subscriber is registered.
     */
    public static void postStatusEvent(int status, String message) {
        StatusEvent e = new StatusEvent();
        e.code = status;
        e.message = message;
        if (EventBus.getDefault().hasSubscriberForEvent(StatusEvent.class)) {
            EventBus.getDefault().post(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so that status events posted during startAutoInstall already reach
        // this activity.
        ActivityUtils.updateEventBusRegistration(this, true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        NotificationHelper.createPublicChannel();
        binding.moreButton.setVisibility(View.VISIBLE);
        binding.moreButton.setOnClickListener(new HomeMenuClickListener(this, 0));

        prefs = PrefsProvider.getPreferences(NorsaVia.getAppContext());
        qrcodeData = prefs.getString("hmdr_qrcode_data", "");
        Intent intent = getIntent();
        // An installer callback with this action and a success status marks the APK step as done.
        // The -100 default makes a missing status count as not successful.
        if (intent != null && "hmdr.init.apk.install".equals(intent.getAction())) {
            if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -100)
                    == PackageInstaller.STATUS_SUCCESS) {
                prefs.edit().putBoolean("qrcode_apk_save", true).commit();
            }
        }
        if (qrcodeData != null && !qrcodeData.trim().isEmpty()) {
            boolean serverSaved = prefs.getBoolean("qrcode_server_save", false);
            boolean wifiSaved = prefs.getBoolean("qrcode_wifi_save", false);
            boolean apnSaved = prefs.getBoolean("qrcode_apn_save", false);
            boolean caSaved = prefs.getBoolean("qrcode_cert_save", false);
            boolean apkSaved = prefs.getBoolean("qrcode_apk_save", false);
            // All five flags must be set before normal routing. For example, if only
            // "qrcode_apk_save" is false, the installer runs again.
            if (serverSaved && wifiSaved && apnSaved && apkSaved && caSaved) {
                routeToNextScreen();
            } else {
                startAutoInstall(qrcodeData);
            }
        } else {
            routeToNextScreen();
        }
    }

    @Override
    public final void onDestroy() {
        ActivityUtils.updateEventBusRegistration(this, false);
        super.onDestroy();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Removes the Wi-Fi networks and saved APN that came from the QR data. It then clears the
        // data so that a later launch skips the installer, and closes the task.
        if (menuItem.getItemId() == R.id.menu_item_disable_auto) {
            SharedPreferences pref = PrefsProvider.getPreferences(HomeActivity.this);
            String qrData = pref.getString("hmdr_qrcode_data", "");
            if (qrData != null && !qrData.trim().isEmpty()) {
                QrcodeSettings settings = QrcodeSettings.fromJson(qrData);
                // Logs the value returned by removeNetworksFor.
                Logger.debug("remove %s saved wifi from qrcode", new WifiSettings(HomeActivity.this).removeNetworksFor(settings));
                new ApnManager(HomeActivity.this).removeSavedApn();
            }
            pref.edit().putString("hmdr_qrcode_data", "").commit();
            HomeActivity.this.finishAndRemoveTask();
        } else if (menuItem.getItemId() == R.id.menu_item_logs) {
            if (!ActivityUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionRequester.request(1005, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                Dialog dialog = ActivityUtils.createWaitingDialog(this);
                dialog.show();
                // This is the same log flow as in DeviceHomeActivity, but with variant 1 of the
                // task and handler.
                NorsaVia.getNetExecutor().supply(new MultiTaskHelper(1))
                        .whenComplete(new ResultHandler(this, 1, dialog));
            }
        } else if (menuItem.getItemId() == R.id.menu_item_lang) {
            HostManager.getInstance().showLanguageDialog(this, false);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Syncs only in AppState.mode 2, the mode that stays on this screen.
        if (AppState.mode == 2) {
            RemoteControl.getInstance().sync(new HomeActivityCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(StatusEvent messageEvent) {
        switch (messageEvent.code) {
            case 0:
                ActivityUtils.dismissSafely(updateDialog);
                updateDialog = ActivityUtils.createInfoDialog(this, messageEvent.message);
                updateDialog.show();
                break;
            case 1:
                ActivityUtils.dismissSafely(updateDialog);
                updateDialog = ActivityUtils.createInfoDialog(this, messageEvent.message);
                Button okBtn = updateDialog.findViewById(R.id.btnPositive);
                // Code 1 adds a retry button and shows the negative button, each wired to its own
                // HomeMenuClickListener variant.
                okBtn.setText("تلاش مجدد");
                okBtn.setOnClickListener(new HomeMenuClickListener(this, 1));
                updateDialog.findViewById(R.id.btnNegative).setOnClickListener(new HomeMenuClickListener(this, 2));
                updateDialog.findViewById(R.id.btnNegative).setVisibility(View.VISIBLE);
                updateDialog.show();
                break;
            case 2:
                // Only changes the message text of the current dialog. Nothing happens when no
                // dialog exists.
                if (updateDialog != null) ((TextView) updateDialog.findViewById(R.id.txtInfo)).setText(messageEvent.message);
                break;
        }
    }

    public final void startAutoInstall(String qrcodeData) {
        Logger.info("start auto installer from qrcode");
        QrcodeSettings pairing = QrcodeSettings.fromJson(qrcodeData);
        ActivityUtils.dismissSafely(updateDialog);
        updateDialog = ActivityUtils.createWaitingDialog(this);
        // Called on the main thread for a MAIN-mode subscriber, so EventBus delivers at once and
        // the text is set on the waiting dialog before it is shown.
        postStatusEvent(2, "start auto installer ...");
        updateDialog.show();
        // TaskRunner applies the parsed settings on the network executor, and ResultConsumer
        // receives the outcome.
        NorsaVia.getNetExecutor().supply(new TaskRunner(this, 0, pairing))
                .whenComplete(new ResultConsumer(0, this));
    }

    /**
     * Each branch that starts another activity finishes this one. Unlike DeviceHomeActivity, the
     * kiosk switch here is not guarded by "key_norsavia_have_kiosk". Any mode other than 1 stays
     * on this screen.
     */
    public final void routeToNextScreen() {
        if (!PolicyHelper.isRegistered(this)) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }
        if (AppState.mode == 1) {
            if (PolicyHelper.isProfileOwner(this)) {
                startActivity(new Intent(this, ProfileHomeActivity.class));
                finish();
            } else if (ProfileStorage.loadMode(this).getMode() == NorsaviaMode.LauncherModeValue.Kiosk
                    && PolicyHelper.isDeviceOwner(this)) {
                getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), KioskHomeActivity.class.getName()),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent i = new Intent(this, KioskHomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                PolicyHelper.putBooleanPref(this, "key_norsavia_have_kiosk", true);
                DebugLog.info("start using Beacon as kiosk mode");
                finish();
            } else {
                startActivity(new Intent(this, DeviceHomeActivity.class));
                finish();
            }
        } else {
            showHomeScreen();
        }
    }

    public final void showHomeScreen() {
        binding.versionText.setText("sf-6.5.21");
        // INVISIBLE hides the menu button but keeps its space in the layout.
        binding.moreButton.setVisibility(View.INVISIBLE);
        binding.storeContainer.setOnClickListener(new HomeMenuClickListener(this, 3));
        ProfileInfo profileInfo = ProfileStorage.loadPolicy(this);
        // Without a stored policy, the header and the update check are skipped.
        if (profileInfo == null) {
            return;
        }
        binding.userNameText.setText(profileInfo.getCompany().getPersonName());
        binding.companyName.setText(profileInfo.getCompany().getCoName());
        binding.refreshText.setText(PolicyHelper.getLocalizedPref(this, "last_update", ""));
        DeviceInfo deviceInfo = ProfileStorage.loadDeviceInfo(this);
        HttpClientFactory.loadImage(ActivityUtils.normalizeUrl(profileInfo.getCompany().getCoLogoUrl() + "?deviceKey="
                + deviceInfo.getToken() + "&timestamp=" + System.currentTimeMillis()), binding.logoImage);

        StoreItem item = PolicyHelper.findStoreUpdate(this);
        if (PolicyHelper.isAdminActive(this) && item != null) {
            Logger.debug("Beacon need update");
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_update_content));
            // This update prompt cannot be cancelled and uses variant 1 of the click handler.
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            Button btn = updateDialog.findViewById(R.id.btnPositive);
            btn.setText(getString(R.string.str_update));
            btn.findViewById(R.id.btnPositive).setOnClickListener(new ActionClickListener(this, 1, item));
            updateDialog.show();
        }
    }
}
