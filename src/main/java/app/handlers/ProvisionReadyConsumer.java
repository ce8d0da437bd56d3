package app.handlers;

import com.norsavia.dpc.activity.DeviceHomeActivity;

import java.io.File;

import app.log.Logger;

import java9.util.function.BiConsumer;

/**
 * Sends the app signatures that InitProfileTask wrote to the work profile, when they have to go.
 */
public final class ProvisionReadyConsumer implements BiConsumer {

    public final DeviceHomeActivity activity;
    public final boolean isCreateWP;
    public final File file;

    public ProvisionReadyConsumer(DeviceHomeActivity activity, boolean isCreateWP, File file) {
        this.activity = activity;
        this.isCreateWP = isCreateWP;
        this.file = file;
    }

    @Override
    public final void accept(Object result, Object error) {
        if (error != null) {
            Logger.error("crash in app signatures", (Throwable) error);
            return;
        }
        if (Boolean.TRUE.equals(result)) {
            // request code 0: the transfer result is not reported to the user
            activity.runOnUiThread(() -> ActivityCallback.sendFile(activity, file, 0));
        }
    }
}
