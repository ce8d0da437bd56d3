package app.handlers;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
}
