/*
 * Adapts an ad model that is either one AdsObject or a list whose first element is an AdsObject,
 * for banner, splash and reward-video display. The constructor caches the first AdsObject, and the
 * display paths attach an event listener to it. The banner path wraps the caller's banner view in
 * an ADMonitorView and forwards show and click to an ADEventListener. The splash path builds a
 * full-size LotAdBannerProxyImpl and forwards to a SplashEventListener. The reward path hands an
 * ICliBundle and an extras Bundle to InciteADActivityDelegate and relays its callbacks by
 * reflection to the request's reward listener, passing onReward at most once per convertor.
 */
package cn.privenex.sdk.request.adx;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.api.LotAdRequestParam;
import cn.privenex.bridge.listener.InciteVideoListener;
import cn.privenex.bridge.view.ILotAdBannerProxy;
import cn.privenex.bridge.view.LotAdBannerProxyImpl;
import cn.privenex.sdk.bean.response.AdsObject;
import cn.privenex.sdk.delegate.InciteADActivityDelegate;
import cn.privenex.sdk.request.common.ADMonitorView;
import cn.privenex.sdk.request.common.AbsAdConvertor;
import cn.privenex.sdk.request.network.AdInfoEntity;
import cn.privenex.sdk.utils.LogMan;
import cn.privenex.sdk.utils.reflect.Reflect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CpcAdConvertor extends AbsAdConvertor {

    private static final String TAG = "CpcAdConvertor";
    private AdsObject adsObject;

    @Override
    public String getConvertorName() {
        return "CPC";
    }

    public CpcAdConvertor(AdInfoEntity observerEntity, LotAdRequestParam requestParam) {
        super(observerEntity, requestParam);
        // This reads the inherited adModel, so it must run after super(...). It stays null when
        // the model is neither an AdsObject nor a List.
        adsObject = popFirstAdsObject();
    }

    public static boolean canHandleAd(Object adModel) {
        return adModel instanceof AdsObject || canHandleAggregateAd(adModel);
    }

    public static boolean canHandleAggregateAd(Object adModel) {
        // Only element 0 is inspected, so the list must be non-empty: get(0) on an empty list
        // throws IndexOutOfBoundsException.
        return adModel instanceof List && ((List) adModel).get(0) instanceof AdsObject;
    }

    private AdsObject popFirstAdsObject() {
        AdsObject adsObject = null;
        if (adModel instanceof AdsObject) {
            adsObject = (AdsObject) adModel;
        }

        // For a list only the first element is cached. In this class the other elements are read
        // only by convertAd2ICliBundleList.
        if (adModel instanceof List) {
            adsObject = (AdsObject) ((List) adModel).get(0);
        }

        return adsObject;
    }


    @Override
    public String getAggregateAdslotStyle() {
        if (canHandleAggregateAd(adModel) && adRequestParam != null) {

            AdsObject adsObject = (AdsObject) (((ArrayList) adModel)).get(0);
            // This compares identity, not content. Only the shared Collections.EMPTY_MAP instance
            // skips the lookup, while a separately built empty map still reaches getStash.
            if (adsObject.getExt() != Collections.EMPTY_MAP) {
                return adsObject.getStash("adslot_style", "");
            }
        }
        return "";
    }

    @Override
    public List<ICliBundle> convertAd2ICliBundleList() {

        List<ICliBundle> iCliBundleList = new ArrayList<>();

        // Each element is cast to AdsObject, so a list holding any other type throws
        // ClassCastException. Bundles keep list order, and a model of any other type yields an
        // empty list.
        if (adModel instanceof List) {
            List adsObjectList = (List) adModel;
            for ( Object adsObject: adsObjectList) {
                iCliBundleList.add(((AdsObject)adsObject).toICliBundle());
            }
        } else if (adModel instanceof AdsObject) {
            iCliBundleList.add(((AdsObject)adModel).toICliBundle());
        }

        return iCliBundleList;
    }

    @Override
    public boolean canHandleAdModel(Object adModel) {
        return canHandleAd(adModel);
    }

    @Override
    public ViewGroup convertAdEventView(ViewGroup rootView, ILotAdObjectProxy.ADEventListener adEventListener) {
        // This returns null for an unsupported model. If rootView is not an ILotAdBannerProxy, it
        // returns an empty monitor view and no listener is attached.
        ADMonitorView monitorView = null;
        if (canHandleAd(adModel)) {
            monitorView = new ADMonitorView(
                    rootView.getContext());
            if (rootView instanceof ILotAdBannerProxy) {
                ILotAdBannerProxy adBanner = ((ILotAdBannerProxy) rootView);
                adsObject.setAdxEventListener(new InnerAdxEventListener(this,adEventListener));
                try {
                    // adStateListener comes from the base convertor. Any failure here is
                    // swallowed, so the banner is still wrapped and returned.
                    adBanner.setADStateListener(adStateListener);
                }catch (Throwable e){
                    // empty catch
                }
                // The banner becomes the monitor view's child, so rootView must not already have a
                // parent, or Android's addView throws IllegalStateException.
                monitorView.addView((View) adBanner);
            }
        }
        return monitorView;
    }

    /**
     * Holds the convertor only through a weak reference, so the listener stored on the AdsObject
     * does not keep the convertor reachable. onShow maps to onADExposed and onClicked to
     * onAdClick. With a null listener both only log.
     */
    static class InnerAdxEventListener implements AdsObject.AdxEventListener {

        WeakReference<CpcAdConvertor> weakReference;
        ILotAdObjectProxy.ADEventListener adEventListener;
        public InnerAdxEventListener(CpcAdConvertor cpcAdConvertor,ILotAdObjectProxy.ADEventListener adEventListener) {
            this.weakReference = new WeakReference<>(cpcAdConvertor);
            this.adEventListener = adEventListener;
        }

        @Override
        public void onShow() {
            LogMan.e(TAG, "onADShown");
            if (adEventListener!=null){
                adEventListener.onADExposed();
            }
        }

        @Override
        public void onClicked() {
            LogMan.e(TAG, "onClicked");
            if (adEventListener!=null){
                adEventListener.onAdClick();
            }
        }
    }

    @Override
    public void reportBiddingResult() {
    }

    @Override
    public void showRewardVideo(final Activity activity) {
        LogMan.wqculog("激励视频--cpc--准备展示--栏位id:" + adRequestParam.getAdslotID());
        // A missing extras bundle is replaced with a new one. award_type is removed and adslotid
        // is set from the request before launch.
        Bundle bundle = adRequestParam.getExtraBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (bundle.containsKey("award_type")) {
            bundle.remove("award_type");
        }
        bundle.putString("adslotid", adRequestParam.getAdslotID());
        //jump_server默认为true
        bundle.putBoolean("jump_server",bundle.getBoolean("jump_server",true));
        ICliBundle iCliBundle = getICliBundle();
        InciteADActivityDelegate.showInciteVideo(activity, iCliBundle, bundle, new InciteVideoListener() {
            @Override
            public void onVideoComplete(Bundle data) {
                if (adRequestParam.getAdRewardVideoListener() != null) {
                    // Completion grants the reward first if it has not been granted yet. Example:
                    // a completion with no prior onReward produces onReward then onVideoComplete,
                    // and a completion after onReward produces only onVideoComplete.
                    if (!isReward) {
                        isReward = true;
                        Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onReward", data);
                        LogMan.wqculog("激励视频--cpc--触发奖励");
                    }
                    Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onVideoComplete", data);
                }
            }

            @Override
            public void onVideoFail(Bundle data) {
                if (adRequestParam.getAdRewardVideoListener() != null) {
                    Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onVideoError", data);

                    // getString returns null when error_msg is absent, and TextUtils.equals treats
                    // that as a mismatch. Only the two known codes are logged, but every failure
                    // is forwarded as onVideoError.
                    String errorMsg = "";
                    if (data != null) {
                        errorMsg = data.getString("error_msg");
                    }
                    if (TextUtils.equals("video_play_fail", errorMsg)) {
                        LogMan.wqculog("激励视频--cpc--播放失败");
                    } else if (TextUtils.equals("video_give_up", errorMsg)) {
                        LogMan.wqculog("激励视频--cpc--用户中途退出");
                    }
                }
            }

            @Override
            public void onADShow(Bundle data) {
                LogMan.wqculog("激励视频--cpc--展示成功");
                if (!showReported) {
                    showReported = true;
                }
                if (adRequestParam.getAdRewardVideoListener() != null) {
                    Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onAdShow", data);
                }
            }

            @Override
            public void onADClick(Bundle data) {
                LogMan.wqculog("激励视频--cpc--点击广告");
                if (!clickReported) {
                    clickReported = true;
                }
                if (adRequestParam.getAdRewardVideoListener() != null) {
                    Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onAdClick", data);
                }
            }

            @Override
            public void onADClose(Bundle data) {
                LogMan.wqculog("激励视频--cpc--页面关闭");
                if (adRequestParam.getAdRewardVideoListener() != null) {
                    Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onAdClose", data);
                }
            }

            @Override
            public void onReward(Bundle data) {
                LogMan.wqculog("激励视频--cpc--奖励发放成功");
                // This shares isReward with onVideoComplete, so whichever callback arrives first
                // delivers the reward and the other skips it.
                if (!isReward && adRequestParam.getAdRewardVideoListener() != null) {
                    isReward = true;
                    Reflect.on(adRequestParam.getAdRewardVideoListener()).call("onReward", data);
                }
            }
        });
    }

    /**
     * These flags belong to the convertor instance and are never reset. A second showRewardVideo
     * on the same convertor therefore cannot deliver onReward again.
     */
    private boolean isReward = false;
    private boolean showReported = false;
    private boolean clickReported = false;

    @Override
    public void showSplashView(ViewGroup viewGroup, ILotAdObjectProxy.SplashEventListener splashEventListener) {


        // For an unsupported model the container is left untouched. Otherwise its previous
        // children are removed, so the splash banner becomes its only child.
        if (canHandleAd(adModel)) {
            LotAdBannerProxyImpl lotAdBannerProxy = new LotAdBannerProxyImpl(viewGroup.getContext(), null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            lotAdBannerProxy.setLayoutParams(layoutParams);

            // The splash listener is attached to the cached AdsObject before the proxy is rendered
            // and added to the container.
            adsObject.setAdxEventListener(new SplashAdxEventListener(this, splashEventListener));

            viewGroup.removeAllViews();
            lotAdBannerProxy.UpdateView(getICliBundle());
            viewGroup.addView(lotAdBannerProxy);
        }

    }


    /**
     * Mirrors InnerAdxEventListener for splash: onShow maps to onObShow and onClicked to
     * onObClicked, and it also holds the convertor weakly.
     */
    static class SplashAdxEventListener implements AdsObject.AdxEventListener {

        WeakReference<CpcAdConvertor> weakReference;
        ILotAdObjectProxy.SplashEventListener splashEventListener;

        public SplashAdxEventListener(CpcAdConvertor cpcAdConvertor, ILotAdObjectProxy.SplashEventListener splashEventListener) {
            this.weakReference = new WeakReference<>(cpcAdConvertor);
            this.splashEventListener = splashEventListener;
        }

        @Override
        public void onShow() {
            LogMan.e(TAG, "onADShown");
            if (splashEventListener != null) {
                splashEventListener.onObShow();
            }
        }

        @Override
        public void onClicked() {
            LogMan.e(TAG, "onClicked");
            if (splashEventListener != null) {
                splashEventListener.onObClicked();
            }
        }
    }
}
