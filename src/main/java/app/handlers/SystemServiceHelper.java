package app.handlers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * System service calls shared by the app and its libraries.
 */
public final class SystemServiceHelper {

    private SystemServiceHelper() {
    }

    public static AlarmManager getAlarmManager(Context context) {
        return context.getSystemService(AlarmManager.class);
    }

    /**
     * A wake-up alarm at the exact wall-clock time.
     */
    public static void setExactAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    /** The status bar stays usable (API 23); lock task features limit it in the kiosk. */
    public static void enableStatusBar(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setStatusBarDisabled(admin, false);
    }

    /** The keyguard stays on (API 23). */
    public static void enableKeyguard(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setKeyguardDisabled(admin, false);
    }
}
