/*
 * Small working replacement of the Fetch download library's OkHttp downloader
 * (com.tonyodev.fetch2okhttp): the HTTP GET of a download, on the app's OkHttp client.
 */
package app.fetch.http;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpDownloader {
    public final OkHttpClient client;

    public HttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
