/*
 * Runs the main screen of a registered managed device. It fills the header from the stored
 * profile, offers an overflow menu of management actions and, on each refresh, decides whether to
 * switch to the kiosk launcher, start managed-profile provisioning or show the profile dialog.
 * Background work runs on the network executor, and results come back as EntranceEvent posts that
 * onEntranceMessage turns into wait dialogs, info dialogs, toasts or a UI refresh. onStart and
 * onStop call updateEventBusRegistration with true and false. Two static fields,
 * provisioningInProgress and failedProvisionCount, keep provisioning state across instances and
 * limit attempts to three.
 */
package com.norsavia.dpc.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.receiver.AlarmReceiver;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import app.handlers.ActionClickListener;
import app.handlers.ActivityCallback;
import app.handlers.ButtonClickListener;
import app.handlers.DeviceResultConsumer;
import app.handlers.DismissClickListener;
import app.handlers.FilePickerCallback;
import app.handlers.FileSelectionSetup;
import app.handlers.InitProfileTask;
import app.handlers.KeyConfirmListener;
import app.handlers.MultiTaskHelper;
import app.handlers.ProvisionReadyConsumer;
import app.handlers.ResultHandler;

import app.binding.DeviceHomeBindingBase;

import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.notification.LogSeverity;
import app.protocol.ProfileInfo;

import app.device.ActivityUtils;
import app.device.MessageRepository;
import app.device.PolicyHelper;
import app.device.ProfileStorage;

import app.notification.DebugLog;
import app.notification.HostManager;

import app.remote.RemoteControl;

import events.EntranceEvent;
import app.events.KioskEvent;
import app.events.SyncEventSender;

import prefs.PrefsProvider;

import permission.PermissionRequester;

import app.filepicker.FilePickerBuilder;

import app.certs.CertStore;

import app.log.Logger;

import network.HttpClientFactory;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceHomeActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    public DeviceHomeBindingBase binding;
    public Dialog updateDialog;
    /**
     * Counts provisioning results (request code 1) that were not RESULT_OK. refreshUi stops
     * starting provisioning once it reaches 3. The field is static and not persisted, so it starts
     * again at 0 in a new process.
     */
    public static int failedProvisionCount;
    /**
     * Set right after startActivityForResult(intent, 1) and cleared when that result arrives.
     * While it is set, refreshUi only logs and does not launch the provisioning flow a second
     * time.
     */
    public static boolean provisioningInProgress;
    /**
     * infoDialog and waitDialog are kept so that onEntranceMessage can dismiss the previous one
     * before it shows the next. profileDialog is kept so that refreshUi does not stack a second
     * profile dialog while one is showing.
     */
    public Dialog infoDialog = null;
    public Dialog waitDialog = null;
    public Dialog profileDialog = null;

    /**
     * Created as a field initializer because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityCallback(this, 2));

    /**
     * Posts a visible EntranceEvent with the given type and no subscriber check, unlike
     * postMessageEvent. In onEntranceMessage, type 1 shows the message in an info dialog, type 2
     * shows it as a toast and type 3, which unregister uses, shows a waiting dialog.
     */
    public static void postEvent(int type, String message) {
        EntranceEvent event = new EntranceEvent();
        event.type = type;
        event.visible = true;
        event.message = message;
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before refreshUi, which writes into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_home);
        // The sync event is sent only while device admin is active. The sync workers and the alarm
        // below are scheduled on every creation regardless.
        if (PolicyHelper.isAdminActive(this)) {
            new SyncEventSender(this).send();
        }
        refreshUi();
        PolicyHelper.scheduleSyncWorkers();
        AlarmReceiver.scheduleAlarm();

        // warn the user when the device is not secure or rooted
        if (NorsaVia.getTamper().isSecure() && !NorsaVia.getTamper().isTampered()) {
            // Returns only when the device is both secure and not tampered. A device that is
            // secure but tampered still gets the warning.
            return;
        }
        Dialog dialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_rooted_device));
        // The dialog cannot be cancelled, so only the positive button closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btnPositive).setOnClickListener(new DismissClickListener(dialog, 2));
        dialog.show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // updateDialog is dismissed so that it does not outlive the activity.
        ActivityUtils.dismissSafely(updateDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(KioskEvent kioskEvent) {
        // Only type 2 reloads messages. The chain is the same one onStart uses. Other kiosk event
        // types are ignored.
        if (kioskEvent.type == 2) {
            MessageRepository.getInstance().loadMessages().handle(new MultiTaskHelper(11))
                    .whenComplete(new DeviceResultConsumer(this, 0));
        }
    }

    /**
     * Returns true when the item was handled. It returns false for unknown ids, and for the app
     * store and chat info items when the app is not device owner.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_host) {
            HostManager.getInstance().showHostDialog(this);
        } else if (item.getItemId() == R.id.menu_item_refresh) {
            // The progress bar is shown before the sync. Among the shown code, a type 5
            // EntranceEvent is the path that hides it again.
            binding.waiterProgress.setVisibility(View.VISIBLE);
            RemoteControl.getInstance().sync(new ActivityCallback(this, 3));
        } else if (item.getItemId() == R.id.menu_item_deactive) {
            showDeactivateDialog();
        } else if (item.getItemId() == R.id.menu_item_appstore) {
            if (PolicyHelper.isDeviceOwner(this)) {
                startActivity(new Intent(this, StoreHomeActivity.class));
            } else {
                return false;
            }
        } else if (item.getItemId() == R.id.menu_item_chatinfo) {
            if (PolicyHelper.isDeviceOwner(this)) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_chat_info);
                dialog.setCancelable(true);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // The layout parameters are copied here but applied only after show(), at the end
                // of this branch.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


                TextView txtHostAddress = dialog.findViewById(R.id.txtHostAddress);
                TextView txtUsername = dialog.findViewById(R.id.txtUsername);
                TextView txtPassword = dialog.findViewById(R.id.txtPassword);

                ProfileInfo pr = ProfileStorage.loadPolicy(this);
                // When no policy is stored, the three fields keep their layout defaults.
                if (pr != null) {
                    txtHostAddress.setText(pr.getChatConfig().getServerUrl());
                    txtUsername.setText(pr.getChatConfig().getUserId());
                    txtPassword.setText(pr.getChatConfig().getPassword());
                }
                dialog.findViewById(R.id.btnOk).setOnClickListener(new DismissClickListener(dialog, 1));
                dialog.show();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setAttributes(layoutParams);
                }
            } else {
                return false;
            }
        } else if (item.getItemId() == R.id.menu_item_logs) {
            if (!ActivityUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When permission is missing, this click only requests it, with code 1005. The log
                // task runs on a click made after the permission is granted.
                PermissionRequester.request(1005, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                // The waiting dialog is passed to ResultHandler together with the task result, so
                // it stays up until the background supply finishes.
                Dialog dialog = ActivityUtils.createWaitingDialog(this);
                dialog.show();
                NorsaVia.getNetExecutor().supply(new MultiTaskHelper(0))
                        .whenComplete(new ResultHandler(this, 0, dialog));
            }
        } else if (item.getItemId() == R.id.menu_item_sendfile) {
            // The picker starts at the external storage root. The chosen file goes to
            // ActivityCallback(this, 1), while handleCertificateAction uses the same setup with
            // variant 0.
            FilePickerBuilder builder = new FilePickerBuilder(this);
            builder.setStartPath(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.showFiles = true;
            builder.iconResId = R.mipmap.ic_launcher;
            builder.initOptions();
            builder.chosenListener = new ActivityCallback(this, 1);
            builder.selectionSetup = new FileSelectionSetup(1);
            builder.setCallback(new FilePickerCallback(builder, 1));
            builder.build();
            builder.show();
        } else if (item.getItemId() == R.id.menu_item_lang) {
            HostManager.getInstance().showLanguageDialog(this, false);
        } else if (item.getItemId() == R.id.menu_item_importca) {
            // false opens a picker to import a certificate. true, on the next branch, deletes user
            // certificates at once.
            this.handleCertificateAction(false);
        } else if (item.getItemId() == R.id.menu_item_removeca) {
            this.handleCertificateAction(true);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Shows the wait dialog first (type 3), then runs the unregister request on the network executor.
     */
    public final void unregister() {
        postEvent(3, getString(R.string.str_wait));
        // ActivityCallback(this, 5) is the supplier run on the network executor.
        // DeviceResultConsumer(this, 1) receives its result or exception.
        NorsaVia.getNetExecutor()
                .supply(new ActivityCallback(this, 5))
                .whenComplete(new DeviceResultConsumer(this, 1));
    }

    /**
     * Builds the unregister-key input dialog. It cannot be cancelled, so only the negative button
     * dismisses it without confirming. KeyConfirmListener gets the EditText and the dialog so it
     * can read the key on a positive click.
     */
    public final void showDeactivateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike the chat info dialog, the size is applied before show().
        if (dialog.getWindow() != null) {
            dialog.getWindow().setAttributes(layoutParams);
        }
        EditText txtHost = dialog.findViewById(R.id.txtHost);
        txtHost.setHint(R.string.str_unregister_key);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(this.getString(R.string.str_deactive));
        // The extra content text is shown only when the app is profile owner or device owner.
        if (PolicyHelper.isProfileOwner(this) || PolicyHelper.isDeviceOwner(this)) {
            dialog.findViewById(R.id.txtContent).setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.btnPositive).setOnClickListener(new KeyConfirmListener(this, txtHost, dialog, 0));
        dialog.findViewById(R.id.btnNegative).setOnClickListener(new DismissClickListener(dialog, 0));
        dialog.show();
    }

    /**
     * Called from onCreate and on every type 5 EntranceEvent. Listeners and store visibility are
     * set first. When no policy is stored, the method returns early, which skips the header, the
     * update prompt, mode handling and the notify button listener.
     */
    public final void refreshUi() {
        binding.versionText.setText("sf-6.5.21");
        binding.moreButton.setVisibility(View.VISIBLE);
        binding.moreButton.setOnClickListener(new ButtonClickListener(this, 0));
        binding.storeContainer.setOnClickListener(new ButtonClickListener(this, 1));
        binding.storeContainer.setVisibility(PolicyHelper.isDeviceOwner(this) ? View.VISIBLE : View.GONE);
        binding.deactiveContainer.setOnClickListener(new ButtonClickListener(this, 2));
        // Shows the stored "last_update" value, or an empty string when there is none.
        binding.refreshText.setText(PolicyHelper.getLocalizedPref(this, "last_update", ""));
        ProfileInfo profileInfo = ProfileStorage.loadPolicy(this);
        if (profileInfo == null) {
            return;
        }
        binding.userNameText.setText(profileInfo.getCompany().getPersonName());
        binding.companyName.setText(profileInfo.getCompany().getCoName());
        DeviceInfo deviceInfo = ProfileStorage.loadDeviceInfo(this);
        // Builds the logo URL with the device token and the current time. Each call therefore
        // requests a distinct URL.
        HttpClientFactory.loadImage(ActivityUtils.normalizeUrl(profileInfo.getCompany().getCoLogoUrl() + "?deviceKey="
                + deviceInfo.getToken() + "&timestamp=" + System.currentTimeMillis()), binding.logoImage);

        StoreItem item = PolicyHelper.findStoreUpdate(this);
        // Prompts only when admin is active and a store update is found. Any showing prompt is
        // dismissed first. This prompt can be cancelled, unlike the one in HomeActivity.
        if (PolicyHelper.isAdminActive(this) && item != null) {
            Logger.debug("Beacon need update");
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_update_content));
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(true);
            Button btn = updateDialog.findViewById(R.id.btnPositive);
            btn.setText(getString(R.string.str_update));
            btn.findViewById(R.id.btnPositive).setOnClickListener(new ActionClickListener(this, 0, item));
            updateDialog.show();
        }
        // Unlike profileInfo, mode is not null-checked before use.
        NorsaviaMode mode = ProfileStorage.loadMode(this);

        // when company use kiosk mode so add kisok mode launcher
        if (mode.getMode() == NorsaviaMode.LauncherModeValue.Kiosk && PolicyHelper.isDeviceOwner(this)) {
            // The "key_norsavia_have_kiosk" preference makes this run once. Once set, later
            // refreshes in kiosk mode do nothing here, and the provisioning branch below is not
            // tested because this is the matching if.
            if (!PrefsProvider.getPreferences(this).getBoolean("key_norsavia_have_kiosk", false)) {
                // The kiosk component is enabled before startActivity, because a disabled
                // component cannot be started. This activity then finishes, but the rest of
                // refreshUi still runs.
                getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), KioskHomeActivity.class.getName()),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent i = new Intent(this, KioskHomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                PolicyHelper.putBooleanPref(this, "key_norsavia_have_kiosk", true);
                finish();
            }
        // for create work profile if needed, if we didn`t create work profile before
        // and if we didn`t fail too often creating it
        } else if (((mode.getMode() == NorsaviaMode.LauncherModeValue.MDM
                && PrefsProvider.getPreferences(this).getBoolean("key_norsavia_do_have_po", false))
                || mode.getMode() == NorsaviaMode.LauncherModeValue.WP)
                && !PrefsProvider.getPreferences(this).getBoolean("key_norsavia_init_wp", false)
                && failedProvisionCount < 3) {
            // Example: mode is WP, "key_norsavia_init_wp" is false and failedProvisionCount is 2,
            // so the branch is entered. A third failure raises the count to 3, and the branch is
            // closed from then on.
            if (provisioningInProgress) {
                Logger.debug("wp in progress");
            } else {
                Intent intent = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
                // Before API 23 the admin is named by package. From API 23 it is named by the
                // receiver component, which replaced the package extra.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME, getPackageName());
                } else {
                    intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                            DeviceAdminReceiver.getComponentName(this));
                }

                PersistableBundle target = new PersistableBundle();
                // This bundle is handed to the admin in the new profile as its provisioning
                // extras.
                PolicyHelper.putProfileBundle(this, target);
                intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, target);
                if (ActivityUtils.isAtLeastApi22()) {
                    // Passing false asks provisioning not to leave all system apps enabled.
                    intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED, false);
                }
                if (ActivityUtils.isAtLeastApi29()) {
                    intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_MODE,
                            DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE);
                }
                // When no activity can handle the intent, the in-progress flag and failure count
                // stay unchanged, so the next refreshUi tries again.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 1);
                    provisioningInProgress = true;
                } else {
                    Toast.makeText(this, "Device provisioning is not enabled. Stopping.", Toast.LENGTH_SHORT).show();
                    DebugLog.log(LogSeverity.Level.Error, "cant provision work profile, no resolve activity");
                }
            }
            // Logged every time the branch is entered, including when provisioning is already in
            // progress.
            DebugLog.info("try to create work profile: %s", failedProvisionCount);
        }
        // Read again here because the branch above does not change it. onActivityResult sets it
        // after a success and also after the third failure, so WP mode reaches this branch in both
        // cases.
        boolean doCreateWorkProfile = PrefsProvider.getPreferences(this).getBoolean("key_norsavia_init_wp", false);
        if (mode.getMode() == NorsaviaMode.LauncherModeValue.WP && doCreateWorkProfile) {
            // A new profile dialog is built only when none is showing. uploadAppSignatures(false)
            // still runs on every refresh in this state.
            if (profileDialog == null || !profileDialog.isShowing()) {
                profileDialog = new Dialog(this);
                profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                profileDialog.setContentView(R.layout.dialog_profile_info);
                profileDialog.setCancelable(false);
                profileDialog.setCanceledOnTouchOutside(false);
                if (profileDialog.getWindow() != null) {
                    profileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                WindowManager.LayoutParams profileParam = new WindowManager.LayoutParams();
                profileParam.copyFrom(profileDialog.getWindow().getAttributes());
                profileParam.width = WindowManager.LayoutParams.MATCH_PARENT;
                profileParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (profileDialog.getWindow() != null) {
                    profileDialog.getWindow().setAttributes(profileParam);
                }
                profileDialog.findViewById(R.id.btnPositive).setOnClickListener(new ButtonClickListener(this, 4));
                profileDialog.show();
            }
            uploadAppSignatures(false);
        }
        binding.notifyButton.setOnClickListener(new ButtonClickListener(this, 3));
    }

    /**
     * With removeCa true, the user certificates are deleted, a toast is shown and no picker opens.
     * Otherwise a file picker is built with variant 0 of the callbacks for certificate import.
     */
    public final void handleCertificateAction(boolean removeCa) {
        if (removeCa) {
            CertStore.deleteUserCerts(this);
            Toast.makeText(this, R.string.str_root_deleted, Toast.LENGTH_LONG).show();
            return;
        }
        FilePickerBuilder builder = new FilePickerBuilder(this);
        builder.setStartPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.showFiles = true;
        builder.iconResId = R.mipmap.ic_launcher;
        builder.initOptions();
        builder.chosenListener = new ActivityCallback(this, 0);
        builder.selectionSetup = new FileSelectionSetup(0);
        builder.setCallback(new FilePickerCallback(builder, 0));
        builder.build();
        builder.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the managed-profile provisioning started in refreshUi, and it always
        // clears the in-progress flag. On success, the init preference is set and signatures are
        // uploaded with isCreateWP true.
        if (requestCode == 1) {
            provisioningInProgress = false;
            if (resultCode == Activity.RESULT_OK) {
                PolicyHelper.putBooleanPref(this, "key_norsavia_init_wp", true);
                uploadAppSignatures(true);
                Logger.debug("work profile create success :)");
            } else {
                Toast.makeText(this, getString(R.string.str_wp_faild), Toast.LENGTH_SHORT).show();
                failedProvisionCount++;
                DebugLog.log(LogSeverity.Level.Error, String.format("cant create wp with res code %s", resultCode));
                Logger.debug("cant create wp with res code " + resultCode);
                // when failed count reaches 3 times we have to show ui and stop trying
                if (failedProvisionCount >= 3) {
                    ActivityUtils.createInfoDialog(this, getString(R.string.str_wp_faild)).show();
                    // Setting "key_norsavia_init_wp" after the third failure keeps refreshUi from
                    // trying again, even after the static count resets.
                    PolicyHelper.putBooleanPref(this, "key_norsavia_init_wp", true);
                    DebugLog.log(LogSeverity.Level.Error, "stop try create wp, have error");
                }
            }
            return;
        }
        // 34901 is the file-transfer request, and its result is only reported by toast and log.
        // Unknown codes go to the superclass.
        if (requestCode == 34901) {
            Logger.debug("transfer file is: %s", resultCode == Activity.RESULT_OK ? "OK" : "FAILED");
            Toast.makeText(this, getString(resultCode == Activity.RESULT_OK ? R.string.str_send_file_ok : R.string.str_send_file_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers with the bus before the sync and message load, so that their events can reach
        // this activity. An unregistered device gets neither.
        ActivityUtils.updateEventBusRegistration(this, true);
        if (!PolicyHelper.isRegistered(this)) {
            return;
        }
        binding.waiterProgress.setVisibility(View.VISIBLE);
        RemoteControl.getInstance().sync(new ActivityCallback(this, 3));
        MessageRepository.getInstance().loadMessages().handle(new MultiTaskHelper(11))
                .whenComplete(new DeviceResultConsumer(this, 0));
    }

    /**
     * Both the task and its consumer get the same "apps.sign" file in internal storage. isCreateWP
     * is true after a successful provisioning result and false from refreshUi.
     */
    public final void uploadAppSignatures(boolean isCreateWP) {
        File f = new File(getFilesDir(), "apps.sign");
        NorsaVia.getNetExecutor().supply(new InitProfileTask(this, isCreateWP, f))
                .whenComplete(new ProvisionReadyConsumer(this, isCreateWP, f));
    }

    /**
     * Posts a type 5 event only when some EntranceEvent subscriber exists, so the event is dropped
     * while none is registered. For example, (true, false, "Synced") hides the progress bar, shows
     * "Synced" as a toast and refreshes the UI.
     */
    public final void postMessageEvent(boolean showToast, boolean visible, String message) {
        EntranceEvent event = new EntranceEvent();
        event.showToast = showToast;
        event.type = 5;
        event.visible = visible;
        event.message = message;
        if (EventBus.getDefault().hasSubscriberForEvent(EntranceEvent.class)) {
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntranceMessage(EntranceEvent messageEvent) {
        // Types 1, 2 and 3 first dismiss both tracked dialogs, so at most one of them is showing.
        // Type 4 rewrites the text of a waiting dialog only while it is showing. Other types are
        // ignored.
        switch (messageEvent.type) {
            case 1:
                ActivityUtils.dismissSafely(waitDialog);
                ActivityUtils.dismissSafely(infoDialog);
                infoDialog = ActivityUtils.createInfoDialog(this, messageEvent.message);
                infoDialog.show();
                break;
            case 3:
                ActivityUtils.dismissSafely(waitDialog);
                ActivityUtils.dismissSafely(infoDialog);
                waitDialog = ActivityUtils.createWaitingDialog(this);
                waitDialog.show();
                break;
            case 2:
                ActivityUtils.dismissSafely(waitDialog);
                ActivityUtils.dismissSafely(infoDialog);
                Toast.makeText(this, messageEvent.message, Toast.LENGTH_LONG).show();
                break;
            case 4:
                ActivityUtils.dismissSafely(infoDialog);
                if (waitDialog != null && waitDialog.isShowing()) {
                    ((TextView) waitDialog.findViewById(R.id.txtInfo)).setText(messageEvent.message);
                }
                break;
            case 5:
                binding.waiterProgress.setVisibility(messageEvent.visible ? View.VISIBLE : View.INVISIBLE);
                // The message "MS" never produces a toast, even when showToast is set.
                if (messageEvent.showToast && !messageEvent.message.equals("MS")) {
                    Toast.makeText(this, messageEvent.message, Toast.LENGTH_LONG).show();
                }
                refreshUi();
                break;
        }
    }

}
