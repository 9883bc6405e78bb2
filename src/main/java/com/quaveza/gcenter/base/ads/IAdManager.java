package com.quaveza.gcenter.base.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.quaveza.gcenter.base.interfaces.IBase1CallBack;
import com.quaveza.gcenter.sdk.ads.bean.SmallAmoutWithDrawBean;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdInterActionCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoCallBack;
import com.quaveza.gcenter.sdk.interfaces.IWithDrawStateListener;

/**
 * 广告管理接口
 */
public interface IAdManager {

    void init(Application application, Bundle bundle);

    void initScreenLockAd(Application application, Bundle bundle);

    void loadBannerAd(ViewGroup container, String slotId, String adId, Bundle adExt, IAdBannerCallBack bannerCallBack);

    void loadInterActionAd(ViewGroup container, String slotId, String adId, Bundle adExt, IAdInterActionCallBack adInterActionCallBack);

    /**
     * Splash loading and showing are two separate calls. Each reports back through IBase1CallBack
     * with a code and a string.
     */
    void loadSplashAd(String slotId, String adId, Bundle adExt, IBase1CallBack<String> callBack);

    void showSplashAd(ViewGroup container, IBase1CallBack<String> callBack);

    void showRewardVideoAd(Activity activity, String slotId, String adId, Bundle adExt, IAdRewardVideoCallBack adVideoCallBack);

    String getAdSubject();

    /**
     * cpc 主体独有的能力
     */
    interface CpcAd {

        /**
         * Only managers that also implement CpcAd offer this. The task reports back only through
         * the listener's onComplete.
         */
        void showSmallAmountWithDraw(Activity activity, SmallAmoutWithDrawBean smallAmoutWithDrawBean,
                                     IWithDrawStateListener withDrawStateListener);
    }
}
