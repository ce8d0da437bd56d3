package app.notification;

import android.util.Log;

import app.log.Logger;

/**
 * The trail of the app's steps (screens started, modes, provisioning), kept in files/logs/debug_*
 * beside the app log, so the zipped logs show what the device went through.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String format, Object... args) {
        Logger.write(Log.DEBUG, "debug", format, args);
    }

    public static void info(String format, Object... args) {
        Logger.write(Log.INFO, "debug", format, args);
    }

    public static void log(LogSeverity.Level level, String message) {
        // The ordinal is added to Log.DEBUG, so Debug to Error map to DEBUG 3 to ERROR 6. The
        // message goes in as a %s argument, so a % in it is not read as a pattern.
        Logger.write(Log.DEBUG + level.ordinal(), "debug", "%s", message);
    }
}
