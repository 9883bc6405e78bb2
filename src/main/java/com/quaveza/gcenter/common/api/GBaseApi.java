package com.quaveza.gcenter.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.privenex.sdk.utils.HttpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jifen.framework.core.utils.NameValueUtils;
import com.jifen.framework.http.napi.Method;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求基类：参数、请求头与异步请求
 */
public class GBaseApi {

    /**
     * The pool is cached, so each request gets a worker thread. Idle threads are reused, and the
     * number of threads has no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * This handler is bound to the main looper, so every callback runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Turns the params into name-value pairs; a null value is left out.
     */
    public static List<NameValueUtils.NameValuePair> getNameValuePair(Context context, HashMap<String, String> params) {
        List<NameValueUtils.NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Dropping null values matters because encode passes each value to URLEncoder.encode,
            // which throws on null.
            if (entry.getValue() != null) {
                pairs.add(new NameValueUtils.NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return pairs;
    }

    public static Map<String, String> getHeaders(Context context) {
        // No headers are added. Callers get a mutable map of their own to fill.
        return new HashMap<>();
    }

    /**
     * Sends the pairs as the query of a GET or the form body of a POST off the main thread, parses
     * the reply into a BasicResponse of clazz and calls back on the main thread.
     */
    public static <T> void callMethod(final Method method, final String url, final Map<String, String> headers,
                                      final List<NameValueUtils.NameValuePair> pairs,
                                      final IRequestCallback<BasicResponse<T>> callback, final Class<T> clazz) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BasicResponse<T> response = null;
                Throwable error = null;
                try {
                    String body = request(method, url, headers, pairs);
                    // getParameterized builds BasicResponse<clazz>, so Gson parses data as clazz
                    // and not as a generic map.
                    response = new Gson().fromJson(body, TypeToken.getParameterized(BasicResponse.class, clazz).getType());
                    // Gson returns null for an empty body. That case is reported through onFailed
                    // rather than as a null success.
                    if (response == null) {
                        error = new IOException("empty response");
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON syntax error, goes to onFailed instead of
                    // escaping the worker thread.
                    error = e;
                }
                final BasicResponse<T> result = response;
                final Throwable failure = error;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request; only its result is dropped.
                        if (callback == null) {
                            return;
                        }
                        if (failure != null) {
                            callback.onFailed(failure);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private static String request(Method method, String url, Map<String, String> headers,
                                  List<NameValueUtils.NameValuePair> pairs) throws IOException {
        String query = encode(pairs);
        boolean isGet = method == Method.Get;
        // For example, url "/a?x=1" with query "g_token=t" becomes "/a?x=1&g_token=t".
        if (isGet && !query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each get 15 seconds. A timeout reaches onFailed as an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Any method other than Get is sent as a POST, with the pairs as the form body.
            if (!isGet) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            return HttpUtils.readBody(connection);
        } finally {
            // The connection is disconnected even when the read throws.
            connection.disconnect();
        }
    }

    private static String encode(List<NameValueUtils.NameValuePair> pairs) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (pairs != null) {
            for (NameValueUtils.NameValuePair pair : pairs) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // URLEncoder turns a space into '+', so "a b" is sent as "a+b".
                builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }
}
