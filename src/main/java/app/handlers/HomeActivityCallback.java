package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norsavia.dpc.activity.HomeActivity;

import app.installer.ApkInstaller;
import app.notification.DebugLog;
import app.remote.RemoteControl;

/**
 * Passes remote results and update-download results on to the home screen.
 */
public final class HomeActivityCallback implements RemoteControl.ResultCallback, ApkInstaller.UpdateCallback {

    public final HomeActivity activity;

    public HomeActivityCallback(HomeActivity context) {
        this.activity = context;
    }

    @Override
    public final void onResult(boolean isError, String message) {
        HomeActivity activity = this.activity;

            // An error whose message is "MS" is ignored completely. Any other error shows a toast,
            // and success opens the home screen, on the main thread (the sync completes off it).
            if (!isError || !message.equals("MS")) {
                activity.runOnUiThread(() -> {
                if (isError) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                        activity.showHomeScreen();
                }
                });
            }

    }

    @Override
    public final void onUpdateResult(String error, Intent installIntent) {
        Context context = this.activity;
        // A download error is only logged and the user is not told. The install intent is started
        // only when there is no error.
        if (error != null) {
                context.getClass();
                DebugLog.log("cant download app update, reason %s", error);
            } else {
                context.startActivity(installIntent);
            }

    }
}
