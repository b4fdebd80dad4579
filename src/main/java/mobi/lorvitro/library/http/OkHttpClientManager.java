package mobi.lorvitro.library.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

/**
 * Owns the OkHttp client for direct OkHttp requests, the Gson that parses their answers and the
 * main-thread handler that delivers them.
 */
public class OkHttpClientManager {
    private static OkHttpClientManager instance;
    /**
     * One client for all direct requests, so they share one connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Tied to the main looper, so anything posted here runs on the UI thread.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public Gson getGson() {
        return gson;
    }

    /** Cancels the calls started with this tag. */
    public void cancelTag(Object tag) {
        // Only calls made through this client with the same tag object are cancelled.
        client.cancel(tag);
    }
}
