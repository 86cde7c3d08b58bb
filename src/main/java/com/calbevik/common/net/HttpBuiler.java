/*
 * Builds requests to the game's server. postStringBuilder sets up a POST whose JSON body comes
 * from content, and getBuilder sets up a GET whose map entries become query parameters. build adds
 * the stored token header and freezes the request into a RequestCall, which execute sends on the
 * shared client.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbevik.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the game's server: a JSON POST or a GET with query parameters, each with the stored
 * "token" so that the server knows the user. The call runs off the main thread; the callback runs
 * on it.
 */
public class HttpBuiler {
    /**
     * A single client serves every request, so calls share its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final HttpUrl.Builder url;
    private final boolean post;
    /**
     * Starts empty, so a POST built without content sends a zero-length JSON body; a GET never
     * uses it.
     */
    private String content = "";

    private HttpBuiler(String url, boolean post) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL, so a bad address fails here, before any request is made.
        this.url = HttpUrl.get(url).newBuilder();
        this.post = post;
    }

    public static HttpBuiler postStringBuilder(String url) {
        return new HttpBuiler(url, true);
    }

    public static HttpBuiler getBuilder(String url, Map<String, String> params) {
        HttpBuiler builder = new HttpBuiler(url, false);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are encoded as query parameters, so {"page": "2"} adds ?page=2;
                // a null map adds nothing.
                builder.url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder;
    }

    public HttpBuiler content(String json) {
        content = json;
        return this;
    }

    public RequestCall build() {
        // The token is read when build runs, not when the builder is created, so a token saved in
        // between is the one that is sent.
        Request.Builder request = new Request.Builder().url(url.build())
                .header("token", SPUtils.getParam("token", "").toString());
        if (post) {
            // Only a POST gets a body, and a GET builder keeps OkHttp's default GET method.
            request.post(RequestBody.create(content, JSON));
        }
        return new RequestCall(request.build());
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Both the result and any error are posted through this main-looper Handler, so the
         * callback's code runs on the main thread.
         */
        public <T> void execute(final GenericsCallback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    error(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the body on every path, including non-2xx answers
                    // and parse failures.
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            // Non-2xx codes become an IOException so they reach onError the same
                            // way as network failures; a 500 answer, for example, gives "HTTP
                            // 500".
                            throw new IOException("HTTP " + response.code());
                        }
                        // Parsing runs on OkHttp's background thread, and only the finished result
                        // is handed over to the main thread.
                        final T result = callback.parseNetworkResponse(body.string());
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    } catch (Exception e) {
                        // Catches the HTTP error above, a body that cannot be read, and an empty
                        // parse result alike.
                        error(call, e);
                    }
                }

                private void error(final Call call, final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id passed to the callback is 0 for every request.
                            callback.onError(call, e, 0);
                        }
                    });
                }
            });
        }
    }
}
