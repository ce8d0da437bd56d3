package app.handlers;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.RegisterActivity;

import app.device.ActivityUtils;
import app.log.Logger;

/**
 * kind 2: the server probe of the register screen failed; the error is shown in a dialog.
 */
public final class ActivityErrorTask implements Runnable {

    public final RegisterActivity activity;
    public final int kind;
    public final Throwable error;

    public ActivityErrorTask(RegisterActivity activity, int kind, Throwable error) {
        this.activity = activity;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final void run() {
        Logger.error("crash in check server", error);
        // The exception may carry no message, and the generic try-again text then stands in so the
        // dialog has text.
        String message = error.getMessage();
        // Must run on the UI thread, since it shows a dialog.
        ActivityUtils.createInfoDialog(activity, message != null ? message : activity.getString(R.string.str_try_again)).show();
    }
}
