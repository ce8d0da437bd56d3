package app.handlers;

import android.content.Intent;
import android.provider.Settings;

import com.norsavia.dpc.activity.KioskHomeActivity;

import java.io.File;

import app.device.AsyncDispatcher;
import app.filepicker.FilePickerBuilder;
import app.flashbar.FlashbarCallbackHolder;
import app.installer.ApkInstaller;
import app.notification.DebugLog;

/**
 * Kiosk home callbacks. kind 0: a chosen CA certificate is imported. kind 1 and 2: the prompt's
 * action opens the location or the usage access settings. kind 3: the unregister request. kind 4:
 * the update download ends by starting its installer.
 */
public final class KioskCallbacks implements FilePickerBuilder.ChosenListener, FlashbarCallbackHolder.OnActionTapListener,
        AsyncDispatcher.ThrowingSupplier, ApkInstaller.UpdateCallback {

    public final KioskHomeActivity activity;
    public final int kind;

    public KioskCallbacks(KioskHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChosen(String path, File file) {
        app.certs.CertStore.importUserCert(activity, file);
    }

    @Override
    public final void onActionTapped(FlashbarCallbackHolder flashbar) {
        flashbar.dismiss();
        activity.startActivity(new Intent(kind == 1 ? Settings.ACTION_LOCATION_SOURCE_SETTINGS : Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    @Override
    public final Object get() {
        return UiTask.unregister(activity);
    }

    @Override
    public final void onUpdateResult(String error, Intent installIntent) {
        if (error != null) {
            DebugLog.log("cant download app update, reason %s", error);
        } else {
            activity.startActivity(installIntent);
        }
    }
}
