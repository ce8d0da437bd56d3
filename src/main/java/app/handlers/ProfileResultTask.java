package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.norsavia.dpc.R;

import app.device.ActivityUtils;
import app.log.Logger;

/**
 * The end of a log export on the UI thread: closes the wait dialog and tells whether the logs were
 * saved. kind is the screen: 0 device home, 1 home, 2 kiosk home, 3 lock screen, 5 register.
 */
public final class ProfileResultTask implements Runnable {

    public final Activity activity;
    public final Dialog dialog;
    public final Throwable error;
    public final Boolean result;
    public final int kind;

    public ProfileResultTask(Activity activity, Dialog dialog, Throwable error, Boolean result, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.error = error;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityUtils.dismissSafely(dialog);
        boolean saved = error == null && Boolean.TRUE.equals(result);
        if (error != null) {
            Logger.error("crash in exportLogs", error);
        }
        Toast.makeText(activity, saved ? R.string.str_logs_ok : R.string.str_logs_failed, Toast.LENGTH_LONG).show();
    }
}
