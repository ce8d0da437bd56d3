package app.handlers;

import com.norsavia.dpc.activity.RegisterActivity;

import app.device.ActivityUtils;

/**
 * Register screen, on the UI thread. kind 0: the server cannot be reached, the text says why.
 * kind 1: the key being registered is put back into the key field.
 */
public final class TextResultTask implements Runnable {

    /**
     * Touches views and shows dialogs, so run must be posted to the UI thread.
     */
    public final RegisterActivity activity;
    public final String text;
    public final int kind;

    public TextResultTask(RegisterActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 0 is handled as kind 1, so the text then lands in the key field
        // instead of a dialog.
        if (kind == 0) {
            ActivityUtils.createInfoDialog(activity, text).show();
        } else {
            activity.binding.txtRegisterKey.setText(text);
        }
    }
}
