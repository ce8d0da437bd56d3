package app.device;

import android.content.Context;

/**
 * Resumes the logging that unblockApps and blockAppsFromRules pause while they unhide or hide the
 * stores.
 */
public final class ResumeAppLogsTask implements Runnable {

    public final Context context;
    public final int kind;

    public ResumeAppLogsTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Sets the flag addLog checks back to true, so new logs are stored again.
        ProfileStorage.setAppLogsEnabled(context, true);
    }
}
