package cn.privenex.sdk.report;

import cn.privenex.sdk.bean.response.AdsObject;

import java.util.HashMap;

/**
 * 下载事件上报
 */
public class DownloadReportHelper {

    public static void reportDownloadEvent(AdsObject adsObject, String event) {
        // The null context is accepted because reportStep does not use it.
        BasicLinkReport.reportStep(null, adsObject, event, new HashMap<String, String>());
    }
}
