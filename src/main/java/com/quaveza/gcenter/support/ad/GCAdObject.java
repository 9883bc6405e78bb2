package com.quaveza.gcenter.support.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.view.LotAdBannerProxyImpl;

import com.quaveza.gcenter.sdk.interfaces.IAdBannerEventCallBack;

/**
 * 已加载的广告：绑定到容器或播放激励视频
 */
public class GCAdObject {

    private final ILotAdObjectProxy adObject;

    public GCAdObject(ILotAdObjectProxy adObject) {
        this.adObject = adObject;
    }

    /**
     * Draws the ad as a banner in the container, in place of what it held.
     */
    public void bindAdView(ViewGroup container, final IAdBannerEventCallBack callBack) {
        LotAdBannerProxyImpl banner = new LotAdBannerProxyImpl(container.getContext(), null);
        // The event view is null when the ad cannot be shown, for example when the convertor holds
        // no ad.
        ViewGroup adView = adObject.convertAdEventView(banner, new ILotAdObjectProxy.ADEventListener() {
            @Override
            public void onADExposed() {
                callBack.onADExposed();
            }

            @Override
            public void onAdClick() {
                callBack.onAdClick();
            }
        });
        // On failure the container keeps its current views.
        if (adView == null) {
            callBack.onAdFailed("ad can't be shown");
            return;
        }
        // Old views are removed only once a view exists to replace them.
        container.removeAllViews();
        container.addView(adView);
        // The banner gets its data only after it is attached to the container.
        banner.UpdateView(adObject.getICliBundle());
    }

    public void showRewardVideo(Activity activity) {
        adObject.showRewardVideo(activity);
    }
}
