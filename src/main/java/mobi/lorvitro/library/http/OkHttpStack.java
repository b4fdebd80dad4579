/*
 * Lets Volley send its requests through an OkHttp client by replacing only how HurlStack opens a
 * connection.
 */
package mobi.lorvitro.library.http;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley stack whose connections come from OkHttp.
 */
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory urlFactory;

    public OkHttpStack(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }
        this.urlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // Each connection is opened through the client, so it gets that client's settings and
        // connection pool.
        return urlFactory.open(url);
    }
}
