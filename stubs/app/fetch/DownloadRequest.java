/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): a download
 * request, the URL and the file to write.
 */
package app.fetch;

public final class DownloadRequest {
    public final String url;
    public final String file;
    /** 1 high, 2 normal, 3 low; downloads here start in the order they are enqueued. */
    public int priority;
    /** 1 global setting, 2 any network, 3 Wi-Fi only, 4 unmetered; downloads here use any network. */
    public int networkType;

    public DownloadRequest(String url, String file) {
        this.url = url;
        this.file = file;
    }
}
