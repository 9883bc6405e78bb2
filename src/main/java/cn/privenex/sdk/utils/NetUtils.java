package cn.privenex.sdk.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络工具
 */
public class NetUtils {

    /**
     * There is one thread, so reports from all calls run one after another in submit order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void AsyncSimpleReport(List<String> urls) {
        AsyncSimpleReport(urls, Collections.<String, String>emptyMap());
    }

    /**
     * GETs each URL off the main thread, with the given headers.
     */
    public static void AsyncSimpleReport(final List<String> urls, final Map<String, String> headers) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The list and headers are read later on the worker thread, so callers must not change
        // them after this call.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                        // getResponseCode is what sends the request. The body is never read.
                        LogMan.d("NetUtils", "report " + connection.getResponseCode() + " " + url);
                        connection.disconnect();
                    } catch (Exception e) {
                        // A failure is only logged, and the next URL is still tried. Nothing is
                        // retried.
                        LogMan.e("NetUtils", "report failed " + url + ": " + e);
                    }
                }
            }
        });
    }
}
