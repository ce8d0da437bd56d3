/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2core): a
 * callback with one result.
 */
package app.fetch.core;

public interface FetchCallback {
    void onFetchResult(Object result);
}
