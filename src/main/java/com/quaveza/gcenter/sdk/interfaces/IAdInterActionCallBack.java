package com.quaveza.gcenter.sdk.interfaces;

/**
 * 插屏广告回调
 */
public interface IAdInterActionCallBack extends IAdBannerEventCallBack {

    /**
     * These are the same load methods as IAdBannerCallBack, and both share the event callbacks.
     */
    void onAdLoadFailure(String error);

    void onAdLoadStart();

    void onAdLoadSuccess();
}
