/*
 * Receives download events for the store screen and moves them onto the UI thread: completion and
 * progress become DownloadUiTask kinds 0 and 1, and errors become UiTask kind 3 after logging.
 */
package app.handlers;

import com.norsavia.dpc.activity.StoreHomeActivity;

import app.fetch.Download;
import app.fetch.DownloadListener;
import app.fetch.FetchError;
import app.log.Logger;

public final class StoreDownloadListener extends DownloadListener {
    public final StoreHomeActivity activity;

    public StoreDownloadListener(StoreHomeActivity context) {
        this.activity = context;
    }

    @Override
    public final void onCompleted(Download downOld) {
        this.activity.runOnUiThread(new DownloadUiTask(this, downOld, 0));
    }

    @Override
    public final void onProgress(Download down, long timeLeft, long speed) {
        // Progress, time left and speed are logged on the calling thread before the UI update is
        // posted.
        Logger.info("onProgress " + down.getProgress());
        Logger.info("etaInMilliSeconds: " + timeLeft + " downloadedBytesPerSecond: " + speed);
        this.activity.runOnUiThread(new DownloadUiTask(this, down, 1));
    }

    @Override
    public final void onError(Download request, FetchError error, Throwable th) {
        Logger.warn("onError");
        // The throwable may be null, in which case only the warning is logged.
        if (th != null) {
            Logger.exception(th);
        }
        this.activity.runOnUiThread(new UiTask(3, this));
    }
}
