package app.handlers;

import android.content.Intent;
import android.view.View;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.NotificationActivity;
import com.norsavia.dpc.activity.ProfileHomeActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;

import app.device.ActivityUtils;
import app.device.AsyncDispatcher;
import app.installer.ApkInstaller;
import app.notification.DebugLog;
import app.remote.RemoteControl;

import java9.util.function.BiConsumer;

/**
 * Profile home handlers. Clicks: kind 0 the menu, 1 the app store, 2 the deactivate dialog, 3 the
 * messages. kind 4: the update download ends by starting its installer. kind 5: a sync result.
 * kind 6: the unregister request (get) and its result (accept), after which the app gives up the
 * profile.
 */
public final class ProfileActionListener implements View.OnClickListener, ApkInstaller.UpdateCallback,
        RemoteControl.ResultCallback, AsyncDispatcher.ThrowingSupplier, BiConsumer {

    public final ProfileHomeActivity activity;
    public final int kind;

    public ProfileActionListener(ProfileHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ButtonClickListener.showMenu(view, activity, R.id.menu_item_refresh, R.id.menu_item_host,
                        R.id.menu_item_lang, R.id.menu_item_deactive);
                return;
            case 1:
                activity.startActivity(new Intent(activity, StoreHomeActivity.class));
                return;
            case 2:
                activity.showDeactivateDialog();
                return;
            default:
                activity.startActivity(new Intent(activity, NotificationActivity.class));
        }
    }

    @Override
    public final void onUpdateResult(String error, Intent installIntent) {
        if (error != null) {
            DebugLog.log("cant download app update, reason %s", error);
        } else {
            activity.startActivity(installIntent);
        }
    }

    @Override
    public final void onResult(boolean isError, String message) {
        activity.runOnUiThread(() -> activity.showSyncResult(isError, message));
    }

    @Override
    public final Object get() {
        return UiTask.unregister(activity);
    }

    @Override
    public final void accept(Object result, Object error) {
        activity.runOnUiThread(() -> {
            ActivityUtils.dismissSafely(activity.waitDialog);
            new UiTask(1, activity).run();
        });
    }
}
