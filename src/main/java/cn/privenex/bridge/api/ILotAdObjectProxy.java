package cn.privenex.bridge.api;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 已加载广告的操作接口
 */
public interface ILotAdObjectProxy {

    /**
     * 广告状态监听
     */
    interface ADStateListener {
    }

    /**
     * 广告曝光与点击
     */
    interface ADEventListener {

        void onADExposed();

        void onAdClick();
    }

    /**
     * 开屏曝光与点击
     */
    interface SplashEventListener {

        void onObShow();

        void onObClicked();
    }

    /**
     * AdsObject.fromICliBundle rebuilds the ad from this bundle's "datamodel" key.
     */
    ICliBundle getICliBundle();

    /**
     * The listener receives the exposure and click callbacks for the returned view.
     */
    ViewGroup convertAdEventView(ViewGroup rootView, ADEventListener adEventListener);

    void showSplashView(ViewGroup viewGroup, SplashEventListener splashEventListener);

    void showRewardVideo(Activity activity);
}
