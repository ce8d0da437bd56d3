package app.handlers;

import android.content.Intent;

import com.norsavia.dpc.activity.DeviceHomeActivity;

import app.installer.ApkInstaller;
import app.notification.DebugLog;

/**
 * kind 4: the device home's update download ends by starting its installer.
 */
public final class DeviceHomeCallbacks implements ApkInstaller.UpdateCallback {

    public final DeviceHomeActivity activity;
    public final int kind;

    public DeviceHomeCallbacks(DeviceHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onUpdateResult(String error, Intent installIntent) {
        // A download error is only logged; the user sees no message and nothing is started.
        if (error != null) {
            DebugLog.log("cant download app update, reason %s", error);
        } else {
            // installIntent is expected to be non-null whenever error is null.
            activity.startActivity(installIntent);
        }
    }
}
