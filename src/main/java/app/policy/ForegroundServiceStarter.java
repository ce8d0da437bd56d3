package app.policy;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a service that goes foreground at once (API 26).
 */
public final class ForegroundServiceStarter {

    private ForegroundServiceStarter() {
    }

    public static void start(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
