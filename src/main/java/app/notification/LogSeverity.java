package app.notification;

/**
 * Severity of a DebugLog line.
 */
public final class LogSeverity {

    public enum Level {
        /**
         * DebugLog adds the ordinal to Log.DEBUG, so this order must follow the log priorities.
         */
        Debug, Info, Warn, Error
    }

    private LogSeverity() {
    }
}
