package app.handlers;

import android.app.Dialog;

import app.device.ActivityUtils;

/**
 * Closes a dialog on the UI thread.
 */
public final class DismissTask implements Runnable {

    public final Dialog dialog;
    public final int kind;

    public DismissTask(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityUtils.dismissSafely(dialog);
    }
}
