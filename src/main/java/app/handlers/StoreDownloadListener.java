package app.handlers;

import com.norsavia.dpc.activity.StoreHomeActivity;

import app.logging.Logger2;

/**
 * Forwards download events to the store screen; each handler posts its UI work to the main thread.
 */
public final class StoreDownloadListener extends v5.a_2 {
    public final StoreHomeActivity activity;

    public StoreDownloadListener(StoreHomeActivity context) {
        this.activity = context;
    }

    @Override
    public final void g(v5.b_2 downOld) {
        // Handles completion; DownloadUiTask kind 0 opens the file.
        this.activity.runOnUiThread(new DownloadUiTask(this, downOld, 0));
    }

    @Override
    public final void o(v5.b_2 down, long timeLeft, long speed) {
        Logger2.info("onProgress " + down.G());
        Logger2.info("etaInMilliSeconds: " + timeLeft + " downloadedBytesPerSecond: " + speed);
        // Handles progress; DownloadUiTask kind 1 updates the dialog.
        this.activity.runOnUiThread(new DownloadUiTask(this, down, 1));
    }

    @Override
    public final void t(v5.b_2 request, v5.c_2 error, Throwable th) {
        Logger2.warn("onError");
        if (th != null) {
            Logger2.exception(th);
        }
        this.activity.runOnUiThread(new androidx.appcompat.widget.e_2(3, this));
    }
}
