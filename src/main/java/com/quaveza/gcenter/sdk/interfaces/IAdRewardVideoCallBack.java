package com.quaveza.gcenter.sdk.interfaces;

/**
 * 激励视频回调
 */
public interface IAdRewardVideoCallBack {

    void onAdClose();

    void onAdComplete();

    void onAdError(String error);

    void onAdLoadFailure(String error);

    void onAdLoadStart();

    void onAdLoadSuccess();

    /**
     * There is no reward method here. AdRewardVideoCallBackAdapter adds onReward separately.
     */
    void onAdShow();
}
