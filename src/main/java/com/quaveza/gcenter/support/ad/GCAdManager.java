package com.quaveza.gcenter.support.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.api.LotAdRequestParam;
import cn.privenex.shell.proxy.LotAdFactoryProxyImpl;

import com.quaveza.gcenter.sdk.interfaces.IAdBannerLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;

/**
 * Loads ads through the ad SDK's request and hands them back as GCAdObject.
 */
public class GCAdManager {

    private static final String TAG = "GCAdManager";
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final GCAdManager INSTANCE = new GCAdManager();

    private String versionName;

    public static GCAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not kept; only versionName is stored, and getVersionName is null until init
     * runs.
     */
    public void init(Context context, String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Banner, interstitial and splash ads alike: adType only names the kind in the log.
     */
    public void loadBannerOrFeedsAd(int adType, String slotId, String adId, Bundle adExt,
                                    Activity activity, ViewGroup container, final IAdBannerLoadCallBack callBack) {
        Log.d(TAG, "load type " + adType + " slot " + slotId + " ad " + adId);
        request(new LotAdRequestParam(slotId).setExtraBundle(adExt), callBack);
    }

    public void showRewardVideoAd(String slotId, String adId, Bundle adExt, final IAdRewardVideoAllCallBack callBack) {
        Log.d(TAG, "reward video slot " + slotId + " ad " + adId);
        // The reward callback also receives load start, success and failure, because request takes
        // it as a banner load callback.
        request(new LotAdRequestParam(slotId).setExtraBundle(adExt)
                .setAdRewardVideoListener(new RewardVideoListener(callBack)), callBack);
    }

    private void request(LotAdRequestParam requestParam, final IAdBannerLoadCallBack callBack) {
        // Load start is reported before the request goes out, so it comes ahead of success or
        // failure on every path.
        callBack.onAdLoadStart();
        // Each load uses a new factory proxy; no request state is shared between loads.
        new LotAdFactoryProxyImpl().requestAd(requestParam.setAdLoadListener(new LotAdRequestParam.ADLoadListener() {
            @Override
            public void onADLoaded(ILotAdObjectProxy adObject) {
                callBack.onAdLoadSuccess(new GCAdObject(adObject));
            }

            @Override
            public void onAdFailed(String msg) {
                callBack.onAdLoadFailure(msg);
            }
        }));
    }

    /**
     * The reward listener whose methods the ad SDK calls by name; a video given up counts as
     * skipped.
     */
    public static class RewardVideoListener {

        private final IAdRewardVideoAllCallBack callBack;

        RewardVideoListener(IAdRewardVideoAllCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * These names and the single Bundle parameter must stay as they are, because the SDK looks
         * the methods up by name.
         */
        public void onAdShow(Bundle data) {
            callBack.onAdShow();
        }

        public void onReward(Bundle data) {
            callBack.onReward();
        }

        public void onVideoComplete(Bundle data) {
            callBack.onAdComplete();
        }

        public void onVideoError(Bundle data) {
            // A null bundle or a missing error_msg reaches onAdError as null.
            String error = data != null ? data.getString("error_msg") : null;
            // The literal comes first, so a null error does not throw.
            if ("video_give_up".equals(error)) {
                callBack.onSkippedVideo();
            } else {
                callBack.onAdError(error);
            }
        }

        public void onAdClick(Bundle data) {
            callBack.onAdClick();
        }

        public void onAdClose(Bundle data) {
            callBack.onAdClose();
        }
    }
}
