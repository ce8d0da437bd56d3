/*
 * Receives a (result, error) pair from an asynchronous device operation and reacts on
 * DeviceHomeActivity according to kind. Kind 0 passes the Integer result to a DeviceHomeRunnable
 * on the UI thread, and kind 1 runs UiTask(1) there; neither looks at the error. Any other kind
 * treats the pair as the outcome of applying a policy.
 */
package app.handlers;

import android.content.Intent;

import app.device.PolicyHelper;
import app.log.Logger;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.service.MonitoringService;

import java9.util.function.BiConsumer;

public final class DeviceResultConsumer implements BiConsumer {

    public final DeviceHomeActivity activity;

    public final int kind;

    public DeviceResultConsumer(DeviceHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o, Object o2) {
        if (kind == 0) {
            Integer result = (Integer) o;
            Throwable throwable = (Throwable) o2;
            activity.runOnUiThread(new DeviceHomeRunnable(activity, 0, result));
        } else if (kind == 1) {
            Boolean result = (Boolean) o;
            Throwable throwable = (Throwable) o2;
            try {
                activity.runOnUiThread(new UiTask(1, activity));
            } catch (Exception e) {
                Logger.debug("error in exit: %s", e.getMessage());
            }
        } else {
            Boolean result = (Boolean) o;
            Throwable throwable = (Throwable) o2;
            // Success needs both no error and a true result; otherwise the retry message is posted
            // and the throwable is logged, which is null when the result was simply false.
            if (throwable == null) {
                if (result) {
                    activity.startService(new Intent(activity, MonitoringService.class));
                    // The have-policy flag is set only after the monitoring service has been
                    // started.
                    PolicyHelper.putBooleanPref(activity, "key_norsavia_have_policy", true);
                    activity.postMessageEvent(false, false, "");
                    return;
                }
            }
            activity.postMessageEvent(true, false, activity.getString(R.string.str_try_again));
            Logger.delegate.log("error in apply", throwable, new Object[0]);
        }
    }
}
