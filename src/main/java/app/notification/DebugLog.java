package app.notification;

import android.util.Log;

import app.log.Logger2;

/**
 * The trail of the app's steps (screens started, modes, provisioning), kept in files/logs/debug_*
 * beside the app log, so the zipped logs show what the device went through.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String format, Object... args) {
        Logger2.write(Log.DEBUG, "debug", format, args);
    }

    public static void info(String format, Object... args) {
        Logger2.write(Log.INFO, "debug", format, args);
    }

    public static void log(LogSeverity.Level level, String message) {
        Logger2.write(Log.DEBUG + level.ordinal(), "debug", "%s", message);
    }
}
