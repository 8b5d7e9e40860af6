/*
 * Runs GET requests against the base URL setting on a shared thread pool, reads the whole body and
 * parses it with Gson into an ApiResult whose data has the type the caller names. Each request
 * ends in either onSuccess or onFailure, and both are posted to the main looper, so callers can
 * touch views inside them. pageUrl builds an address from the same base URL setting without any
 * network work.
 */
package com.syvovia.shoppingguide.data.net;

import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app20498.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the app's server (its base URL is the server_base_url setting) off the main thread, parses
 * the JSON answer and hands the result or the failure back on the main thread.
 */
public class ApiClient {

    /**
     * Both methods run on the main thread through the MAIN handler, never on the worker thread.
     */
    public interface Callback<T> {
        void onSuccess(ApiResult<T> result);

        void onFailure(String message);
    }

    /**
     * A cached pool starts a new thread when none is idle, so requests made at the same time do
     * not wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * path is appended to the base URL as it stands, so it must already carry its query string and
     * any encoding, for example "rounds" or "goods?type=ddq&...". dataType is the type of the data
     * field alone.
     */
    public static <T> void get(final String path, final Type dataType, final Callback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            App.getContext().getString(R.string.server_base_url) + path).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    // getResponseCode sends the request; any status but 200 is turned into an
                    // exception so that it reaches onFailure, for example as
                    // "java.lang.IllegalStateException: HTTP 404".
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // Generic T is erased at run time, so the full type is built here, for example
                    // ApiResult<HomePickGoods> from HomePickGoods.class.
                    final ApiResult<T> result = new Gson().fromJson(body.toString("UTF-8"),
                            TypeToken.getParameterized(ApiResult.class, dataType).getType());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    // Timeouts, bad URLs, non-200 answers and malformed JSON all end here, and the
                    // message passed on is the exception's toString (class name plus message).
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * The address of one of the server's pages, for opening outside the app.
     */
    public static String pageUrl(String name) {
        // Uses the same base URL as get, followed by "page/" and the name. For example, "about"
        // gives the base URL plus "page/about".
        return App.getContext().getString(R.string.server_base_url) + "page/" + name;
    }
}
