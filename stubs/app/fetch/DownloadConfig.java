/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): its client
 * configuration, with the constructor the app calls.
 */
package app.fetch;

import android.content.Context;

import app.fetch.core.FetchLogger;
import app.fetch.core.StorageResolver;
import app.fetch.http.HttpDownloader;

/**
 * Downloads always start at once, over any network, in one piece, without retries: the
 * settings for those (network type, auto start, retries, file server mode, file checks, queue
 * order, check interval, pre-allocation) are taken for the caller's call and not used.
 */
public final class DownloadConfig {
    public final Context context;
    public final String namespace;
    public final int concurrentLimit;
    public final long progressIntervalMillis;
    public final HttpDownloader httpDownloader;
    public final FetchLogger logger;
    public final StorageResolver storageResolver;

    public DownloadConfig(Context context, String namespace, int concurrentLimit, long progressIntervalMillis,
                          HttpDownloader httpDownloader, int globalNetworkType, FetchLogger logger, boolean autoStart,
                          boolean retryOnNetworkGain, FetchMode mode, boolean fileExistChecks,
                          StorageResolver storageResolver, QueueOrder queueOrder, long activeDownloadsCheckInterval,
                          boolean createFileOnEnqueue, int maxAutoRetryAttempts, boolean preAllocateFile) {
        this.context = context;
        this.namespace = namespace;
        this.concurrentLimit = concurrentLimit;
        this.progressIntervalMillis = progressIntervalMillis;
        this.httpDownloader = httpDownloader;
        this.logger = logger;
        this.storageResolver = storageResolver;
    }
}
