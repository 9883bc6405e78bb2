package cn.privenex.sdk.report.bugman;

import cn.privenex.sdk.utils.LogMan;

/**
 * 异常上报：无上报服务，写一行日志
 */
public class BugMan {

    private static final String TAG = "BugMan";

    public static void reportCrash(Throwable e) {
        LogMan.e(TAG, "crash: " + e);
    }

    public static void asyncReportException(Object source, String type, String message, Throwable e) {
        // source must not be null; its simple class name goes into the line.
        LogMan.e(TAG, type + " " + message + " from " + source.getClass().getSimpleName() + ": " + e);
    }

    public static void asyncReportException(Object source, String type, Throwable e) {
        // A null message is logged as the text "null".
        asyncReportException(source, type, String.valueOf(e.getMessage()), e);
    }
}
