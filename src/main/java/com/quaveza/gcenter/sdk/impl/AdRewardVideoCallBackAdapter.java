package com.quaveza.gcenter.sdk.impl;

import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoCallBack;

/**
 * 激励视频回调的空实现，另带奖励回调
 */
public class AdRewardVideoCallBackAdapter implements IAdRewardVideoCallBack {

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onAdError(String error) {
    }

    @Override
    public void onAdLoadFailure(String error) {
    }

    @Override
    public void onAdLoadStart() {
    }

    @Override
    public void onAdLoadSuccess() {
    }

    @Override
    public void onAdShow() {
    }

    public void onReward() {
    }
}
