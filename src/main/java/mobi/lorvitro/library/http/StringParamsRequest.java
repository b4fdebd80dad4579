/*
 * The URL is fixed in the constructor, so GET parameters are encoded into it before Volley sees
 * the request. For other methods, Volley reads getParams and getParamsEncoding to build the body.
 * The response bytes are turned into a string with the charset from the headers, then passed to
 * the listener.
 */
package mobi.lorvitro.library.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * A string request with parameters: GET puts them on the URL, POST sends them as a UTF-8 form body
 * and the given headers (the common parameters) as HTTP headers. Bodies without a charset are read as UTF-8.
 */
public class StringParamsRequest extends Request<String> {
    private static final String UTF8 = "UTF-8";

    private final Response.Listener<String> listener;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public StringParamsRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> params) {
        this(method, url, listener, errorListener, null, params);
    }

    public StringParamsRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> headers,
                               Map<String, String> params) {
        // Parameters must be added before super, since the URL given there is the one Volley
        // sends.
        super(method, method == Method.GET ? appendParams(url, params) : url, errorListener);
        this.listener = listener;
        this.headers = headers;
        this.params = params;
    }

    private static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        boolean first = true;
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                // Keys and values are URL-encoded, and a null value becomes an empty one, so key k
                // with a null value appears as "k=".
                sb.append(URLEncoder.encode(e.getKey(), UTF8)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), UTF8));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not reached in practice.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns an empty map when no headers were given, since Volley adds these to the
        // connection.
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        return UTF8;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // Uses the Content-Type charset, or UTF-8 when the header names none.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, UTF8));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        // The cache entry is built from the response headers, so Volley's cache follows the
        // server's directives.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
