package com.quaveza.gcenter.sdk.interfaces;

/**
 * 激励视频全部回调（含加载回调）
 */
public interface IAdRewardVideoAllCallBack extends IAdBannerLoadCallBack {

    void onAdClose();

    void onAdClick();

    void onAdComplete();

    void onAdError(String error);

    void onAdShow();

    /**
     * Reward and skip are part of this interface, unlike in IAdRewardVideoCallBack.
     */
    void onReward();

    void onSkippedVideo();
}
