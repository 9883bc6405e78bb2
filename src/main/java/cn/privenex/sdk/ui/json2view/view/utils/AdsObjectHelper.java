package cn.privenex.sdk.ui.json2view.view.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.privenex.sdk.bean.response.AdsObject;

/**
 * 广告视图辅助
 */
public class AdsObjectHelper {

    public static final int MSG_DOWNLOAD_STATUS = 0x101;

    /**
     * Posts the ad's download status to the handler, with the view and the caller's bundle.
     */
    public void performGetDownloadStatus(AdsObject adsObject, View view, Handler handler, Bundle bundle) {
        // The status goes into arg1 and also into the data bundle under download_status. The view
        // rides along as obj.
        Message msg = handler.obtainMessage(MSG_DOWNLOAD_STATUS, adsObject.getDownloadStatus(), 0, view);
        // The bundle is copied, so the caller's bundle is not changed.
        Bundle data = new Bundle(bundle);
        data.putInt("download_status", adsObject.getDownloadStatus());
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
