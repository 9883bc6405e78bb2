package cn.privenex.sdk.report;

import android.content.Context;

import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.utils.LogMan;

/**
 * Banner 渲染上报：无上报服务，写一行日志
 */
public class ImpADBannerReportHelper {

    private static final String TAG = "ImpADBannerReport";

    public static void reportWhiteScreen(Context context, AdsObject adsObject) {
        // A null ad logs searchid=null rather than throwing.
        LogMan.e(TAG, "white_screen searchid=" + (adsObject != null ? adsObject.getSearchID() : null));
    }

    public static void reportUpdateView(AdsObject adsObject, int renderSuccess, long updateTime) {
        // updateTime must be in currentTimeMillis terms; for example, an update started 120 ms ago
        // logs cost=120.
        LogMan.d(TAG, "update_view searchid=" + (adsObject != null ? adsObject.getSearchID() : null)
                + " render=" + renderSuccess + " cost=" + (System.currentTimeMillis() - updateTime));
    }
}
