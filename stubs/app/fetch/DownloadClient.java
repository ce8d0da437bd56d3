/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2), which no
 * registry serves: only the members the app calls. A client runs real HTTP downloads to a file.
 */
package app.fetch;

import app.fetch.core.FetchCallback;
import app.fetch.impl.DownloadClientImpl;

import java.util.HashMap;
import java.util.Map;

public interface DownloadClient {

    /** Cancels every download of this client that has not finished; their partial files are deleted. */
    void clear();

    /** Cancels and forgets every download of this client. */
    void reset();

    /**
     * Creates the request's file and starts the download in the background. onEnqueued gets the
     * request, onError a {@link FetchError} when the file cannot be created.
     */
    void enqueue(DownloadRequest request, FetchCallback onEnqueued, FetchCallback onError);

    /** The listener gets the progress, completion and error of every later download. */
    void addListener(DownloadListener listener);

    /** The listener gets nothing more. */
    void removeListener(DownloadListener listener);

    final class Provider {
        private static final Map<String, DownloadClientImpl> clients = new HashMap<>();

        /**
         * One client per namespace and application: the first configuration given for a namespace
         * makes it (a new application, as each Robolectric test has, makes its own).
         */
        public static synchronized DownloadClientImpl getInstance(DownloadConfig config) {
            DownloadClientImpl client = clients.get(config.namespace);
            if (client == null || client.config.context != config.context) {
                client = new DownloadClientImpl(config);
                clients.put(config.namespace, client);
            }
            return client;
        }
    }
}
