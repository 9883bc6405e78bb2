package com.quaveza.gcenter.sdk.interfaces;

/**
 * 已绑定广告的曝光、点击与失败
 */
public interface IAdBannerEventCallBack {

    /**
     * Note the capital D in onADExposed. Implementations must match that name exactly.
     */
    void onADExposed();

    void onAdClick();

    void onAdFailed(String reason);
}
