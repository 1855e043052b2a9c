/*
 * Sends GET requests through the shared OkHttp client. loadMoreData may swap the host for one
 * taken from a system property, appends the parameters as a query string, and enqueues the call.
 * OkHttp calls back on its own thread, so both outcomes are posted to a main-looper Handler before
 * onNetCallback sees them. A status outside 200 to 299 counts as a failure.
 */
package com.lansanix.yilvbao.app.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP GET of a URL with query parameters; the reply text (or the failure) is handed to the
 * callback on the main thread.
 */
public class BaseGetProtocol {
    /**
     * The system property yilvbao.get.server (host:port, e.g. the stand-in server's address)
     * replaces the host of the URLs fetched here.
     */
    public static final String SERVER = "yilvbao.get.server";

    private Handler handler = new Handler(Looper.getMainLooper());

    public interface onNetCallback {
        void onFailure(String erro);

        void onSuccessed(String jsonGetFromService);
    }

    /**
     * GETs url?key=value&... ; the values are sent as given (a caller encodes its own).
     */
    public void loadMoreData(String url, Map<String, Object> params, final onNetCallback callback) throws IOException {
        String server = System.getProperty(SERVER);
        if (server != null) {
            url = url.replaceFirst("^(\\w+://)[^/]+", "$1" + server);
        }
        StringBuilder query = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Uses & when the URL already has a query, so the params join it instead of starting a
            // second one.
            query.append(url.contains("?") ? "&" : "?");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                query.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Drops the trailing &. For example, {a=1, b=2} gives ?a=1&b=2, in the map's iteration
            // order.
            query.setLength(query.length() - 1);
        }
        Request request = new Request.Builder().url(query.toString()).get().build();
        OkHttpFactory.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here, on OkHttp's thread, because string() blocks on I/O and
                // consumes the body. Only the finished text crosses to the main thread.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onSuccessed(body);
                        } else {
                            callback.onFailure("HTTP " + code);
                        }
                    }
                });
            }
        });
    }
}
