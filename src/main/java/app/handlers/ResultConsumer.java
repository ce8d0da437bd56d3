package app.handlers;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.activity.ProfileHomeActivity;
import com.norsavia.dpc.service.RemoteCtrlService;

import app.device.ActivityUtils;
import app.log.Logger;
import prefs.PrefsProvider;

import java9.util.function.BiConsumer;

/**
 * kind 0: the QR auto-install result (an error text or null) for HomeActivity. kind 1 and 2: the
 * unread message count for the kiosk and profile homes' message button. kind 10: the wipe result
 * of RemoteCtrlService.
 */
public final class ResultConsumer implements BiConsumer {

    public final int kind;
    public final Object owner;

    public ResultConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object result, Object error) {
        Throwable throwable = (Throwable) error;
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) owner;
                if (throwable != null || result != null) {
                    String message = throwable != null ? throwable.getMessage() : (String) result;
                    Logger.warn("auto installer stopped: %s", message);
                    // a retry / cancel dialog
                    HomeActivity.postStatusEvent(1, message);
                    return;
                }
                SharedPreferences prefs = PrefsProvider.getPreferences(activity);
                // the APK step ends when the installer result comes back to HomeActivity
                if (prefs.getBoolean("qrcode_apk_save", false)) {
                    activity.runOnUiThread(() -> {
                        ActivityUtils.dismissSafely(activity.updateDialog);
                        activity.routeToNextScreen();
                    });
                }
                return;
            }
            case 1:
            case 2: {
                Integer unread = (Integer) result;
                android.app.Activity activity = (android.app.Activity) owner;
                activity.runOnUiThread(() -> showUnread(kind == 1 ? ((KioskHomeActivity) owner).binding.notifyButton
                        : ((ProfileHomeActivity) owner).binding.notifyButton, unread));
                return;
            }
            default: {
                RemoteCtrlService service = (RemoteCtrlService) owner;
                Logger.info("wipe result %s", throwable != null ? throwable.getMessage() : result);
                service.finishCommand();
            }
        }
    }

    /**
     * The message button shows whether there are unread messages.
     */
    public static void showUnread(ImageView notifyButton, Integer unread) {
        boolean any = unread != null && unread > 0;
        notifyButton.setImageResource(any ? R.drawable.btn_notify_unread : R.drawable.btn_notify);
        notifyButton.setContentDescription(notifyButton.getContext().getString(R.string.str_notification)
                + (any ? " (" + unread + ")" : ""));
    }
}
