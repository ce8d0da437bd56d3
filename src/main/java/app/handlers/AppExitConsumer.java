package app.handlers;

import android.app.Dialog;
import android.widget.Toast;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.KioskHomeActivity;

import app.device.ActivityUtils;

import java9.util.function.BiConsumer;

/**
 * Kiosk home results. kind 0: the log export. kind 1: the unregister request; the kiosk is
 * released and the app gives up the device.
 */
public final class AppExitConsumer implements BiConsumer {

    public final KioskHomeActivity activity;
    public final Dialog dialog;
    public final int kind;

    public AppExitConsumer(KioskHomeActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result, Object error) {
        // The future may complete on a background thread, so both kinds switch to the UI thread
        // before touching views.
        if (kind == 0) {
            activity.runOnUiThread(new ProfileResultTask(activity, dialog, (Throwable) error, (Boolean) result, 2));
            return;
        }
        activity.runOnUiThread(() -> {
            ActivityUtils.dismissSafely(dialog);
            // An error, a null result or false all count as failure, and the kiosk is then kept.
            if (error != null || !Boolean.TRUE.equals(result)) {
                Toast.makeText(activity, R.string.str_try_again, Toast.LENGTH_LONG).show();
                return;
            }
            // The kiosk is released only after a confirmed unregister.
            activity.releaseKiosk();
            new UiTask(1, activity).run();
        });
    }
}
