/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): one download
 * and its progress, as the listeners see it.
 */
package app.fetch;

import java.io.File;

import okhttp3.Call;

public final class Download {
    public final DownloadRequest request;
    /** Bytes written so far, and the length the server gave (-1 when it gave none). */
    public volatile long downloaded;
    public volatile long total = -1;
    public volatile boolean cancelled;
    /** The running HTTP call, cancelled with the download. */
    public volatile Call call;

    public Download(DownloadRequest request) {
        this.request = request;
    }

    public String getFile() {
        return request.file;
    }

    /** Percent written, or -1 while the length is unknown. */
    public int getProgress() {
        long total = this.total;
        if (total <= 0) {
            return -1;
        }
        return (int) Math.min(100, downloaded * 100 / total);
    }

    public void cancel() {
        cancelled = true;
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }
}
