/*
 * Sends a multipart form POST and hands the outcome to a ResultCallback. The constructor builds
 * the OkHttp request from the Builder's URL, tag, parameters and files. invoke() posts onBefore
 * through the manager's delivery and enqueues the call. A successful answer is parsed by the
 * manager's Gson into the callback's captured type and delivered as onResponse followed by
 * onAfter. Transport failures, non-2xx codes and read or parse errors all go through sendError,
 * which delivers onError followed by onAfter. Builder.upload() is the only way to create and start
 * a request.
 */
package mobi.lorvitro.library.http.request;

import android.util.Pair;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import mobi.lorvitro.library.http.OkHttpClientManager;
import mobi.lorvitro.library.http.callback.ResultCallback;

/**
 * A direct OkHttp request; upload sends the parameters and files as a multipart POST.
 */
public class OkHttpRequest {
    private final Request request;

    private OkHttpRequest(Builder builder) {
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (builder.params != null) {
            for (Map.Entry<String, String> e : builder.params.entrySet()) {
                // A null value is sent as an empty string, so {"name": null} still posts a "name"
                // part with empty content.
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (builder.files != null) {
            for (Pair<String, File> file : builder.files) {
                // Each file becomes a part whose disposition carries the pair's first value as the
                // field name and the file's own name as the filename. Every file is sent as
                // application/octet-stream.
                body.addPart(Headers.of("Content-Disposition",
                                "form-data; name=\"" + file.first + "\"; filename=\"" + file.second.getName() + "\""),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.second));
            }
        }
        // OkHttp's MultipartBuilder refuses to build a body with no parts, and Request.Builder
        // needs a URL. With no params and no files, or with no URL set, this constructor throws
        // inside upload() before any callback runs.
        request = new Request.Builder().url(builder.url).tag(builder.tag).post(body.build()).build();
    }

    private <T> void invoke(final ResultCallback<T> callback) {
        final OkHttpClientManager manager = OkHttpClientManager.getInstance();
        // onBefore is posted before the call is enqueued.
        manager.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        manager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendError(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx code is turned into an exception so it takes the same error path
                    // as a parse failure. For example, a 404 reaches onError as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // callback.mType is the type argument that ResultCallback read from its
                    // subclass. An error while reading the body or from Gson is caught below and
                    // reported as an error.
                    final T result = manager.getGson().fromJson(response.body().string(), callback.mType);
                    manager.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            // onAfter runs in the same posted task, right after onResponse.
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    // A failure in this block reports the request built here, not a request taken
                    // from the response.
                    sendError(request, e, callback);
                }
            }
        });
    }

    /**
     * Shared by the failure and the response paths, so onAfter follows onError on every error.
     */
    private static void sendError(final Request req, final Exception e, final ResultCallback<?> callback) {
        OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(req, e);
                callback.onAfter();
            }
        });
    }

    public static class Builder {
        private Object tag;
        private String url;
        private Map<String, String> params;
        private Pair<String, File>[] files;

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        @SafeVarargs
        public final Builder files(Pair<String, File>... files) {
            this.files = files;
            return this;
        }

        /**
         * Builds and enqueues immediately; the returned object only holds the built request.
         */
        public <T> OkHttpRequest upload(ResultCallback<T> callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            request.invoke(callback);
            return request;
        }
    }
}
