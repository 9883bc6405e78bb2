package cn.privenex.sdk.ui.download;

import android.content.Context;
import android.widget.TextView;

import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.ui.download.trigger.DownloadTrigger;

/**
 * 下载条：绑定广告时带下载触发
 */
public class DownloadBar extends TextView {

    /**
     * This is null when the bar is built without an ad. Only the two-argument constructor creates
     * it.
     */
    private DownloadTrigger downloadTrigger;

    public DownloadBar(Context context) {
        super(context);
    }

    public DownloadBar(Context context, AdsObject adsObject) {
        super(context);
        downloadTrigger = new DownloadTrigger();
        setText(adsObject.getBtnText());
    }

    public DownloadTrigger getDownloadTrigger() {
        return downloadTrigger;
    }
}
