/*
 * Applies one download event to the store screen on whatever thread runs it; StoreDownloadListener
 * posts it to the UI thread with kind 0 for completion and 1 for progress. Both branches reach the
 * activity through the listener and read its downloadDialog, which may be null. Completion hides
 * that dialog, may unblock apps, and opens the install screen for the downloaded file. Progress
 * copies the current percentage into the dialog's label and bar.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.StoreHomeActivity;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.fetch.Download;

import java.io.File;

public final class DownloadUiTask implements Runnable {

    /**
     * 0 selects the completion branch, and every other value selects the progress branch.
     */
    public final int kind;
    public final StoreDownloadListener listener;
    public final Download download;

    public DownloadUiTask(StoreDownloadListener storeDownloadListener, Download download, int i) {
        this.kind = i;
        this.listener = storeDownloadListener;
        this.download = download;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Download d = this.download;
        StoreDownloadListener listener = this.listener;
        switch (i) {
            case 0:
            {
                // Download finished: close the progress dialog and open the downloaded file
                StoreHomeActivity context = listener.activity;
                Dialog dialog = context.downloadDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (PolicyHelper.needsPlayStoreOpen(context)) {
                    PolicyHelper.unblockApps(context);
                }
                // The download's stored path is wrapped in a File so that ActivityUtils can build
                // the install Intent for it.
                File file = new File(d.getFile());
                Intent intent = ActivityUtils.createInstallIntent(context, file);
                context.startActivity(intent);
                return;
            }
            default:
            {
                // Progress update: show the percentage in the progress dialog
                StoreHomeActivity context = listener.activity;
                int progress = d.getProgress();
                Dialog dialog = context.downloadDialog;
                // A progress of 0 or less leaves the dialog untouched, so the bar keeps its
                // indeterminate look until the first positive value arrives.
                if (dialog != null && progress > 0) {
                    TextView txtDownload = (TextView) dialog.findViewById(R.id.txtDownload);
                    ProgressBar progressDownload = (ProgressBar) context.downloadDialog.findViewById(R.id.progressDownload);
                    // The bar is switched to determinate only once, and later updates find it
                    // already determinate.
                    if (progressDownload.isIndeterminate()) {
                        progressDownload.setIndeterminate(false);
                    }
                    // For example, a progress of 42 shows "42%" and sets the bar to 42.
                    txtDownload.setText(progress + "%");
                    progressDownload.setProgress(progress);
                }
                return;
            }
        }
    }
}
