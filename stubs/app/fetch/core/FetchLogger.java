/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2core): its
 * logger, to the Android log under the tag while enabled.
 */
package app.fetch.core;

import android.util.Log;

public final class FetchLogger {
    public boolean enabled = true;
    public String tag = "fetch2";

    public void d(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public void e(String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }
}
