/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): why a
 * download failed.
 */
package app.fetch;

public enum FetchError {
    FILE_NOT_CREATED,
    UNKNOWN_HOST,
    CONNECTION_TIMED_OUT,
    REQUEST_NOT_SUCCESSFUL,
    UNKNOWN_IO_ERROR;

    /** The cause of the latest failure of this kind, set before the error is reported. */
    public Throwable throwable;
}
