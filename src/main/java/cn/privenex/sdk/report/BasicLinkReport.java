package cn.privenex.sdk.report;

import android.content.Context;

import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.utils.LogMan;

import java.util.Map;

/**
 * 链路上报：无上报服务，写一行日志；上报过的步骤记在广告上
 */
public class BasicLinkReport {

    private static final String TAG = "BasicLinkReport";

    public static void reportPlaytimeAndClick(AdsObject adsObject) {
        LogMan.d(TAG, "playtime_click searchid=" + adsObject.getSearchID() + " playtime=" + adsObject.getPlayTime());
    }

    /**
     * context is not used, so callers may pass null.
     */
    public static void reportStep(Context context, AdsObject adsObject, String step, Map<String, String> params) {
        // Records the current time in millis for the step; reporting the same step again
        // overwrites it.
        adsObject.getReportedStep().put(step, String.valueOf(System.currentTimeMillis()));
        LogMan.d(TAG, step + " searchid=" + adsObject.getSearchID() + " " + params);
    }
}
