/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): the download
 * listener; a subclass overrides the events it wants. Events come on the download's thread.
 */
package app.fetch;

public abstract class DownloadListener {

    public void onCompleted(Download download) {
    }

    /** Sent at most once per the client's progress interval while bytes arrive; eta is -1 when unknown. */
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    /** Not sent for a cancelled download. */
    public void onError(Download download, FetchError error, Throwable throwable) {
    }
}
