package app.handlers;

import com.norsavia.dpc.activity.DeviceHomeActivity;

/**
 * kind 0: the unread message count on the device home's message button.
 */
public final class DeviceHomeRunnable implements Runnable {

    public final DeviceHomeActivity activity;
    public final int kind;
    public final Integer count;

    public DeviceHomeRunnable(DeviceHomeActivity activity, int kind, Integer count) {
        this.activity = activity;
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final void run() {
        // Must run on the UI thread, since it updates a view of the activity's binding.
        ResultConsumer.showUnread(activity.binding.notifyButton, count);
    }
}
