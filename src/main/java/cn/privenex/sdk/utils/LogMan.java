package cn.privenex.sdk.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class LogMan {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 激励视频流程日志
     */
    public static void wqculog(String msg) {
        // The tag is fixed so that this flow can be filtered in logcat on its own.
        Log.d("wqculog", msg);
    }
}
