package com.quaveza.gcenter.sdk.interfaces;

/**
 * Banner 广告回调
 */
public interface IAdBannerCallBack extends IAdBannerEventCallBack {

    /**
     * Load events are declared here. Exposure, click and failure come from IAdBannerEventCallBack.
     */
    void onAdLoadFailure(String error);

    void onAdLoadStart();

    void onAdLoadSuccess();
}
