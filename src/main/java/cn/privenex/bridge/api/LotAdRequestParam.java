package cn.privenex.bridge.api;

import android.os.Bundle;

/**
 * 广告请求参数：栏位、附加参数、激励视频监听与加载结果监听
 */
public class LotAdRequestParam {

    /**
     * 加载结果，在主线程回调
     */
    public interface ADLoadListener {

        void onADLoaded(ILotAdObjectProxy adObject);

        void onAdFailed(String msg);
    }

    /**
     * Only the slot id is set at construction. The other fields stay null until their setters run.
     */
    private final String adslotID;
    private Bundle extraBundle;
    private Object adRewardVideoListener;
    private ADLoadListener adLoadListener;

    public LotAdRequestParam(String adslotID) {
        this.adslotID = adslotID;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    /**
     * Each setter stores the reference as given and returns this, so calls can be chained.
     */
    public LotAdRequestParam setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
        return this;
    }

    /**
     * Any object: its onReward, onVideoComplete, onVideoError, onAdShow, onAdClick and onAdClose
     * methods, each taking a Bundle, are called by name.
     */
    public Object getAdRewardVideoListener() {
        return adRewardVideoListener;
    }

    public LotAdRequestParam setAdRewardVideoListener(Object adRewardVideoListener) {
        this.adRewardVideoListener = adRewardVideoListener;
        return this;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public LotAdRequestParam setAdLoadListener(ADLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
        return this;
    }
}
