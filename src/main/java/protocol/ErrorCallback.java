package protocol;

/**
 * Severity of a DebugLog line.
 */
public final class ErrorCallback {

    public enum Level {
        Debug, Info, Warn, Error
    }

    private ErrorCallback() {
    }
}
