package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.support.ad.GCAdObject;

/**
 * 广告加载回调
 */
public interface IAdBannerLoadCallBack {

    void onAdLoadFailure(String error);

    void onAdLoadStart();

    /**
     * Unlike the banner callback, success here hands over the loaded GCAdObject.
     */
    void onAdLoadSuccess(GCAdObject adObject);
}
