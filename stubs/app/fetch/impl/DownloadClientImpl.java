/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): the client.
 * Each download is a GET on the configured OkHttp client, streamed to its file on one of
 * concurrentLimit background threads.
 */
package app.fetch.impl;

import android.os.Handler;
import android.os.Looper;

import app.fetch.Download;
import app.fetch.DownloadClient;
import app.fetch.DownloadConfig;
import app.fetch.DownloadListener;
import app.fetch.DownloadRequest;
import app.fetch.FetchError;
import app.fetch.core.FetchCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public final class DownloadClientImpl implements DownloadClient {
    public final DownloadConfig config;
    private final ThreadPoolExecutor executor;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Download> downloads = new ArrayList<>();

    public DownloadClientImpl(DownloadConfig config) {
        this.config = config;
        this.executor = new ThreadPoolExecutor(config.concurrentLimit, config.concurrentLimit, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        this.executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void clear() {
        synchronized (downloads) {
            for (Download download : downloads) {
                download.cancel();
            }
        }
    }

    @Override
    public void reset() {
        synchronized (downloads) {
            clear();
            downloads.clear();
        }
    }

    @Override
    public void enqueue(DownloadRequest request, FetchCallback onEnqueued, FetchCallback onError) {
        try {
            config.storageResolver.createFile(new File(request.file));
        } catch (IOException e) {
            FetchError.FILE_NOT_CREATED.throwable = e;
            config.logger.e("cannot create " + request.file, e);
            onError.onFetchResult(FetchError.FILE_NOT_CREATED);
            return;
        }
        Download download = new Download(request);
        synchronized (downloads) {
            downloads.add(download);
        }
        // As in the library, whose queue processor picks the request up later, the download
        // starts after the caller's turn of the main thread: a listener added just after enqueue
        // gets its events.
        new Handler(Looper.getMainLooper()).post(() -> executor.execute(() -> run(download)));
        onEnqueued.onFetchResult(request);
    }

    @Override
    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    private void run(Download download) {
        File file = new File(download.getFile());
        FetchError error = FetchError.UNKNOWN_IO_ERROR;
        try {
            Call call = config.httpDownloader.newCall(download.request.url);
            download.call = call;
            if (download.cancelled) {
                throw new IOException("Canceled");
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    error = FetchError.REQUEST_NOT_SUCCESSFUL;
                    throw new IOException("HTTP " + response.code() + " " + download.request.url);
                }
                download.total = response.body().contentLength();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = config.storageResolver.openOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long reportedAt = System.currentTimeMillis();
                    long reportedBytes = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        download.downloaded += n;
                        long now = System.currentTimeMillis();
                        if (now - reportedAt >= config.progressIntervalMillis) {
                            long bytesPerSecond = (download.downloaded - reportedBytes) * 1000 / Math.max(1, now - reportedAt);
                            long eta = download.total > 0 && bytesPerSecond > 0
                                    ? (download.total - download.downloaded) * 1000 / bytesPerSecond : -1;
                            for (DownloadListener listener : listeners) {
                                listener.onProgress(download, eta, bytesPerSecond);
                            }
                            reportedAt = now;
                            reportedBytes = download.downloaded;
                        }
                    }
                }
            }
            if (download.cancelled) {
                throw new IOException("Canceled");
            }
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            if (download.cancelled) {
                return;
            }
            if (e instanceof SocketTimeoutException) {
                error = FetchError.CONNECTION_TIMED_OUT;
            } else if (e instanceof UnknownHostException) {
                error = FetchError.UNKNOWN_HOST;
            }
            error.throwable = e;
            config.logger.e("download failed: " + download.request.url, e);
            for (DownloadListener listener : listeners) {
                listener.onError(download, error, e);
            }
            return;
        }
        config.logger.d("downloaded " + file);
        for (DownloadListener listener : listeners) {
            listener.onCompleted(download);
        }
    }
}
