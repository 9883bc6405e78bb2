package cn.privenex.sdk.utils;

import android.content.Context;

/**
 * 应用上下文：没有初始化调用，从 ActivityThread 取当前应用
 */
public class ContextUtils {

    public static Context getAppContext() {
        try {
            // This reflects into a framework class. Any failure yields null, so callers must
            // handle null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            LogMan.e("ContextUtils", "no application: " + e);
            return null;
        }
    }
}
