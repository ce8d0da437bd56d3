package network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.norsavia.dpc.common.NorsaVia;

import app.log.Logger;
import app.ssl.SslFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client: OkHttp over TLS that trusts the app's certificates (SslFactory); also
 * loads the company logos.
 */
public final class HttpClientFactory {

    public static OkHttpClient create() throws Exception {
        SslFactory sslFactory = new SslFactory();
        // OkHttp takes the trust manager alongside the socket factory to check certificate chains;
        // both come from the same SslFactory.
        return new OkHttpClient.Builder().sslSocketFactory(sslFactory, sslFactory.trustManager).build();
    }

    /** Fetches the image off the main thread and shows it on the view; failures are only logged. */
    public static void loadImage(String url, ImageView view) {
        // Network calls on the main thread throw NetworkOnMainThreadException, hence the executor.
        NorsaVia.getNetExecutor().execute(() -> {
            // try-with-resources closes the response and its body on every path, including the
            // early return.
            try (Response response = create().newCall(new Request.Builder().url(url).build()).execute()) {
                Bitmap bitmap = response.isSuccessful() && response.body() != null
                        ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                if (bitmap == null) {
                    Logger.warn("no image from %s, code %s", url, response.code());
                    return;
                }
                // Views may only be touched on their own thread; post hands the bitmap back to it.
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Logger.error("crash in load image", e);
            }
        });
    }
}
