package com.quaveza.gcenter.base.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * 事件打点：无打点服务，写一行日志
 */
public class EventUtils {

    public static void trackEventImmediate(String page, String event, String action, HashMap<String, String> params) {
        // A null params map prints as "null". Nothing is sent anywhere.
        Log.i("EventUtils", page + " " + event + " " + action + " " + params);
    }
}
