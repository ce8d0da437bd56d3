package app.handlers;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.protocol.DeviceInfo;
import app.remote.RemoteControl;

/**
 * UI steps run on the main thread. kind 1 (an activity): the exit after unregistering, which
 * gives up device or profile ownership and the admin, then closes the task. kind 2 (the store
 * screen) and kind 3 (its download listener): a store download failed.
 */
public final class UiTask implements Runnable {

    public final int kind;
    public final Object owner;

    public UiTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The unregister request, run in the background: the server is told, the blocked apps come
     * back, the stored policy and the registration are dropped.
     */
    public static Boolean unregister(Context context) {
        // Stays false when there is no service or the call throws. It is only logged, never
        // returned.
        boolean agreed = false;
        try {
            RemoteControl remote = RemoteControl.getInstance();
            remote.connect(context);
            if (remote.service != null) {
                // the copy sent keeps the token and the unregister key, not the private keys
                DeviceInfo device = ProfileStorage.loadDeviceInfo(context).toBuilder().setPriKey("").setProfilePriKey("").build();
                agreed = remote.service.unregister(device).getErrorCode() == 200;
            }
        } catch (Exception e) {
            Logger.error("crash in unregister", e);
        }
        // Runs whether or not the server agreed, so a device that cannot reach the server still
        // gets its apps back and drops its policy.
        PolicyHelper.unblockApps(context);
        // the device or profile ownership is given up by the exit step (kind 1), after the kiosk is released
        ProfileStorage.dropPolicy(context);
        Logger.info("device unregistered, server agreed %s", agreed);
        // Always true, so the caller goes on to the exit step even when the server refused or
        // failed.
        return true;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            Activity activity = (Activity) owner;
            if (activity instanceof DeviceHomeActivity) {
                ActivityUtils.dismissSafely(((DeviceHomeActivity) activity).waitDialog);
            }
            try {
                DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName admin = DeviceAdminReceiver.getComponentName(activity);
                // Device ownership is checked first. A profile owner is only cleared from API 24,
                // where clearProfileOwner exists.
                if (dpm.isDeviceOwnerApp(activity.getPackageName())) {
                    dpm.clearDeviceOwnerApp(activity.getPackageName());
                } else if (dpm.isProfileOwnerApp(activity.getPackageName()) && ActivityUtils.isAtLeastApi24()) {
                    dpm.clearProfileOwner(admin);
                }
                // The admin is removed after the ownership step. Any failure in this block is only
                // logged, and the task is finished either way.
                if (dpm.isAdminActive(admin)) {
                    dpm.removeActiveAdmin(admin);
                }
            } catch (Exception e) {
                Logger.error("crash in exit", e);
            }
            activity.finishAndRemoveTask();
            return;
        }
        // Kind 2 holds the store screen itself and any other kind holds a StoreDownloadListener. A
        // wrong owner type throws ClassCastException.
        StoreHomeActivity activity = kind == 2 ? (StoreHomeActivity) owner : ((StoreDownloadListener) owner).activity;
        ActivityUtils.dismissSafely(activity.downloadDialog);
        Toast.makeText(activity, R.string.str_try_again, Toast.LENGTH_LONG).show();
    }
}
