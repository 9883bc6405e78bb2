package com.quaveza.gcenter.sdk.ads.bean;

/**
 * 小额提现任务：看完该栏位的激励视频即完成
 */
public class SmallAmoutWithDrawBean {

    /**
     * Only the constructor sets this, and there is no setter, so the value never changes.
     */
    private String adslotid;

    public SmallAmoutWithDrawBean(String adslotid) {
        this.adslotid = adslotid;
    }

    public String getAdslotid() {
        return adslotid;
    }
}
