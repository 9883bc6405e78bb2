/*
 * Connects the host's ad interface to the GCAdManager singleton. Each load or show call forwards
 * to GCAdManager and wraps the caller's callback so that lifecycle steps are reported as tracking
 * events through reportGCSDKADEvent and passed on to the caller when its callback is non-null.
 * init must run first: it starts GCAdManager, tries to create the video player and three optional
 * network proxies by reflection, and registers local broadcast receivers. Two fields link separate
 * calls: loadSplashAd leaves its result in splashObj for a later showSplashAd, and
 * showSmallAmountWithDraw stores the listener that the withdraw receiver notifies afterwards.
 */
package com.quaveza.gcenter.ads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iclicash.advlib.core.LockScreenAwakenAdapter;
import com.iclicash.advlib.ui.front.ADBrowser;
import com.jifen.framework.core.utils.JSONUtils;
import com.jifen.framework.core.utils.ProcessUtil;
import com.jifen.qu.open.livek.KeepAliveManager;
import com.quaveza.gcenter.base.ads.IAdManager;
import com.quaveza.gcenter.base.ads.IAdPlayerManager;
import com.quaveza.gcenter.base.interfaces.IBase1CallBack;
import com.quaveza.gcenter.base.utils.EventUtils;
import com.quaveza.gcenter.base.utils.GCAppTools;
import com.quaveza.gcenter.sdk.ads.IDsproxyDelegate;
import com.quaveza.gcenter.sdk.ads.bean.SmallAmoutWithDrawBean;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerEventCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdInterActionCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoCallBack;
import com.quaveza.gcenter.sdk.interfaces.IWithDrawStateListener;
import com.quaveza.gcenter.support.ad.GCAdManager;
import com.quaveza.gcenter.support.ad.GCAdObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * All state is per instance, so a withdraw listener is notified only if it was set on the same
 * instance whose init registered the receiver.
 */
public class GCAdManagerWrapper implements IAdManager, IAdManager.CpcAd {

    /**
     * Written by every successful loadSplashAd and read by showSplashAd. It stays null until a
     * splash ad has loaded, and in that case showSplashAd does nothing. It is never cleared after
     * display.
     */
    private GCAdObject splashObj = null;
    /**
     * Each showSmallAmountWithDraw call overwrites this listener and nothing clears it, so the
     * receiver always notifies the listener set most recently.
     */
    private IWithDrawStateListener withDrawStateListener;
    /**
     * Registered by init for the special_task action. Extras without a status default to "1", so
     * only an explicit status of "0" counts as completion. Even then, onComplete and the tracking
     * event happen only if a listener has been set.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction().equals("com.iclicash.advlib.special_task")) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            String status = extras.getString("status", "1");
                            if ("0".equals(status)) {
                                if (GCAdManagerWrapper.this.withDrawStateListener != null) {
                                    GCAdManagerWrapper.this.withDrawStateListener.onComplete();
                                    EventUtils.trackEventImmediate("NAGame/Sdk", "small_amount_withdraw_ad",
                                            "complete", new HashMap<String, String>());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from the intent, the listener or tracking are printed and swallowed,
                // so a bad broadcast never propagates out of onReceive.
                e.printStackTrace();
            }
        }
    };

    /**
     * The player is created by class name through its no-argument constructor, so this module does
     * not need the player library at compile time. A missing class or a failed instantiation is
     * only printed, and in that case no player is initialised.
     */
    private void initAdVideoPlayer(Context context) {
        try {
            Class<?> clazz = Class.forName("com.quaveza.gcenter.ads.player.GCAdPlayerManagerWrapper");
            IAdPlayerManager iAdPlayerManager = (IAdPlayerManager) clazz.newInstance();
            if (iAdPlayerManager != null) {
                iAdPlayerManager.init(context);
            }
        } catch (Exception e) {
            System.out.println("adplayer error");
        }
    }

    /***
     * 各四方库初始化
     */
    private void initDsp(Application application, Bundle bundle) {
        // Each proxy is loaded and initialised independently with the application context and the
        // same bundle. A missing library therefore skips only its own proxy, not the others.
        IDsproxyDelegate gdtProxy = loadGdtProxy();
        if (gdtProxy != null) {
            gdtProxy.init(application.getApplicationContext(), bundle);
        }
        IDsproxyDelegate cjsProxy = loadCjsProxy();
        if (cjsProxy != null) {
            cjsProxy.init(application.getApplicationContext(), bundle);
        }
        IDsproxyDelegate ksProxy = loadKsProxy();
        if (ksProxy != null) {
            ksProxy.init(application.getApplicationContext(), bundle);
        }
    }

    /***
     * 穿山甲广告二次封装库
     */
    private IDsproxyDelegate loadCjsProxy() {
        // Catching Throwable means a missing class, a linkage error or a failed cast all end in a
        // null return instead of aborting init.
        IDsproxyDelegate dsp = null;
        try {
            Class<?> dspProxy = Class.forName("com.quaveza.gcenter.cjs.CjsProxy");
            dsp = (IDsproxyDelegate) dspProxy.newInstance();
        } catch (Throwable e) {
            Log.e("IDspProxyDelegate", "CjsProxy null error");
        }

        return dsp;
    }

    /***
     * 广点通广告二次封装库
     */
    private IDsproxyDelegate loadGdtProxy() {
        // Same pattern as loadCjsProxy: null means the class could not be loaded, instantiated or
        // cast.
        IDsproxyDelegate dsp = null;
        try {
            Class<?> dspProxy = Class.forName("com.quaveza.gcenter.gdt.GdtProxy");
            dsp = (IDsproxyDelegate) dspProxy.newInstance();
        } catch (Throwable e) {
            Log.e("IDspProxyDelegate", "GdtProxy null error");
        }

        return dsp;
    }

    /***
     * 是否支持获客通保活SDK
     */
    private boolean isSupportKeepLiveSDK() {
        // Both classes must load. If either one fails, the method returns false and
        // initScreenLockAd configures nothing.
        try {
            Class.forName("com.iclicash.advlib.core.LockScreenAwakenAdapter");
            Class.forName("com.jifen.framework.keepalive.jfkeepalive.KeepLiveManager");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    /***
     * 快手广告二次封装库
     */
    private IDsproxyDelegate loadKsProxy() {
        // Same pattern as loadCjsProxy: null means the class could not be loaded, instantiated or
        // cast.
        IDsproxyDelegate dsp = null;
        try {
            Class<?> dspProxy = Class.forName("com.quaveza.gcenter.ks.KsProxy");
            dsp = (IDsproxyDelegate) dspProxy.newInstance();
        } catch (Throwable e) {
            Log.e("IDspProxyDelegate", "KsProxy null error");
        }

        return dsp;
    }

    /***
     * 是否支持乐推SDK
     */
    private boolean isSupportLot() {
        // The presence of this single class is the whole test. init uses the result to decide
        // whether to listen for the exit broadcast.
        try {
            //检查是否支持乐推
            Class.forName("cn.privenex.shell.proxy.LotAdFactoryProxyImpl");
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;
    }

    private void registerExitAppBroadCast(Application application) {
        // Each call creates and registers a new receiver, so calling init twice registers two exit
        // receivers.
        ExitAppBroadCastReceiver broadCastReceiver = new ExitAppBroadCastReceiver();

        String EXIT_FILTER_ACTION = "cn.privenex.sdk.broadcast.exitbroadcast";

        IntentFilter intentFilter = new IntentFilter(EXIT_FILTER_ACTION);

        LocalBroadcastManager.getInstance(application.getApplicationContext())
                .registerReceiver(broadCastReceiver, intentFilter);
    }

    private void registerWithDrawBroadcast(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iclicash.advlib.special_task");
        // Only broadcasts sent through LocalBroadcastManager inside this process reach the shared
        // receiver field. System-wide broadcasts with the same action do not.
        LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public void init(Application application, Bundle bundle) {
        // GCAdManager is initialised first, with the app's version name, so it is ready before any
        // later step or ad call uses it. The remaining steps each tolerate missing optional
        // libraries.
        GCAdManager.getInstance().init(application.getApplicationContext(), GCAppTools.getVersionName(application.getApplicationContext()));
        initAdVideoPlayer(application.getApplicationContext());
        initDsp(application, bundle);
        registerWithDrawBroadcast(application.getApplicationContext());
        if (isSupportLot()) {
            registerExitAppBroadCast(application);
        }
    }

    /***
     * 初始化解锁屏SDK
     * @param application 应用上下文
     * @param bundle  解锁屏配置
     */
    @Override
    public void initScreenLockAd(Application application, Bundle bundle) {
        // Secondary processes return immediately. This keeps keep-alive and lock-screen setup to a
        // single process.
        if (!ProcessUtil.isMainProcess(application.getApplicationContext())) return;

        if (!isSupportKeepLiveSDK()) return;

        // The bundle must be non-null here. A missing key yields null, which does not enable
        // keep-alive; only "1" or an empty string does.
        String enableKeepLive = bundle.getString("keep_live_enable");

        Log.d("KeepAliveManager", "keep_live_enable=" + enableKeepLive);
        boolean enableKeepLiveSDK = false;
        if ("1".equals(enableKeepLive) || "".equals(enableKeepLive)) {
            Log.d("KeepAliveManager", "start");
            KeepAliveManager.get().init(application.getApplicationContext());
            KeepAliveManager.get().start(2);
            enableKeepLiveSDK = true;
        }

        // Both flags are the inverse of keep-alive being started. For example, keep_live_enable
        // "0" or a missing key makes isForbidClick and isForbidRequest both return true.
        final boolean forbidClickAndRequest = !enableKeepLiveSDK;

        // The anonymous config captures the final local value, so later changes to the bundle do
        // not affect what it reports.
        LockScreenAwakenAdapter.setLockScreenAwakenConfig(new LockScreenAwakenAdapter.ILockScreenAwaken() {
            @Override
            public boolean isForbidClick() {
                Log.d("KeepAliveManager", "isForbidClick=" + forbidClickAndRequest);
                return forbidClickAndRequest;
            }

            @Override
            public boolean isForbidRequest() {
                Log.d("KeepAliveManager", "isForbidRequest=" + forbidClickAndRequest);
                return forbidClickAndRequest;
            }

            @Override
            public Bundle extraBundle() {
                // No extra configuration is supplied to the lock-screen adapter.
                return null;
            }
        });
    }

    /**
     * 初始化获客通广告 banner 接口
     */
    @Override
    public void loadBannerAd(final ViewGroup container,
                             final String slotId,
                             String adId,
                             Bundle adExt,
                             final IAdBannerCallBack bannerCallBack) {
        // A null container fails at once through onAdLoadFailure, without calling GCAdManager or
        // sending any tracking event.
        if (container == null) {
            if (bannerCallBack != null) {
                bannerCallBack.onAdLoadFailure("banner container null exception");
            }
            return;
        }

        Log.e("GCenterSdk-Ad", "cpc主体-banner>>>>>>> " + slotId + "   >>>>> " + adId);
        // The type value 3 and the two null arguments go straight to GCAdManager. loadSplashAd
        // uses the same type value.
        GCAdManager.getInstance().loadBannerOrFeedsAd(3, slotId, adId, adExt, null, null, new IAdBannerLoadCallBack() {
            @Override
            public void onAdLoadFailure(String error) {
                reportGCSDKADEvent("gcenter_banner_ad", "load_fail", slotId, "Banner广告加载失败");
                if (bannerCallBack != null) {
                    bannerCallBack.onAdLoadFailure(error);
                }
            }

            @Override
            public void onAdLoadStart() {
                reportGCSDKADEvent("gcenter_banner_ad", "load_start", slotId, "Banner广告加载开始");
                if (bannerCallBack != null) {
                    bannerCallBack.onAdLoadStart();
                }
            }

            @Override
            public void onAdLoadSuccess(GCAdObject adObject) {
                // The caller is told of success even when adObject is null. Only a non-null object
                // makes the container visible and is bound to it, and only then are exposure,
                // click and failure events tracked and forwarded.
                reportGCSDKADEvent("gcenter_banner_ad", "load_success", slotId, "Banner广告加载成功");
                if (bannerCallBack != null) {
                    bannerCallBack.onAdLoadSuccess();
                }

                if (adObject != null) {
                    container.setVisibility(View.VISIBLE);

                    adObject.bindAdView(container, new IAdBannerEventCallBack() {
                        @Override
                        public void onADExposed() {
                            reportGCSDKADEvent("gcenter_banner_ad", "display", slotId, "Banner广告展示成功");
                            if (bannerCallBack != null) {
                                bannerCallBack.onADExposed();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            reportGCSDKADEvent("gcenter_banner_ad", "click", slotId, "Banner广告内触发点击");
                            if (bannerCallBack != null) {
                                bannerCallBack.onAdClick();
                            }
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            reportGCSDKADEvent("gcenter_banner_ad", "error", slotId, "Banner广告展示失败：" + reason);
                            if (bannerCallBack != null) {
                                bannerCallBack.onAdFailed(reason);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化获客通广告插屏接口
     */
    @Override
    public void loadInterActionAd(final ViewGroup container,
                                  final String slotId,
                                  String adId,
                                  Bundle adExt,
                                  final IAdInterActionCallBack adInterActionCallBack) {
        // The flow matches loadBannerAd, with a different event name and type value 2. The
        // null-container failure text is the same as the banner one.
        if (container == null) {
            if (adInterActionCallBack != null) {
                adInterActionCallBack.onAdLoadFailure("banner container null exception");
            }
            return;
        }

        // Binding happens into the supplied container, exactly as for banners; this method does
        // not open a separate window.
        GCAdManager.getInstance().loadBannerOrFeedsAd(2, slotId, adId, adExt, null, null, new IAdBannerLoadCallBack() {
            @Override
            public void onAdLoadFailure(String error) {
                reportGCSDKADEvent("gcenter_interaction_ad", "load_fail", slotId, "插屏广告加载失败");
                if (adInterActionCallBack != null) {
                    adInterActionCallBack.onAdLoadFailure(error);
                }
            }

            @Override
            public void onAdLoadStart() {
                reportGCSDKADEvent("gcenter_interaction_ad", "load_start", slotId, "插屏广告加载开始");
                if (adInterActionCallBack != null) {
                    adInterActionCallBack.onAdLoadStart();
                }
            }

            @Override
            public void onAdLoadSuccess(GCAdObject adObject) {
                reportGCSDKADEvent("gcenter_interaction_ad", "load_success", slotId, "插屏广告加载成功");
                if (adInterActionCallBack != null) {
                    adInterActionCallBack.onAdLoadSuccess();
                }

                if (adObject != null) {
                    container.setVisibility(View.VISIBLE);

                    adObject.bindAdView(container, new IAdBannerEventCallBack() {
                        @Override
                        public void onADExposed() {
                            reportGCSDKADEvent("gcenter_interaction_ad", "display", slotId, "插屏广告展示成功");
                            if (adInterActionCallBack != null) {
                                adInterActionCallBack.onADExposed();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            reportGCSDKADEvent("gcenter_interaction_ad", "click", slotId, "插屏广告内触发点击");
                            if (adInterActionCallBack != null) {
                                adInterActionCallBack.onAdClick();
                            }
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            reportGCSDKADEvent("gcenter_interaction_ad", "error", slotId, "插屏广告展示失败：" + reason);
                            if (adInterActionCallBack != null) {
                                adInterActionCallBack.onAdFailed(reason);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获客通广告开屏广告接口
     */
    @Override
    public void loadSplashAd(final String slotId, String adId, Bundle adExt,
                             final IBase1CallBack<String> callBack) {
        Log.e("GCenterSdk-Ad", "cpc主体-开屏>>>>>>> " + slotId + "   >>>>> " + adId);
        // No container is needed here because the ad is only loaded and stored. The caller
        // receives code 0 on start, 1 on success and 2 on failure, each with a fixed message. The
        // load error text reaches only the tracking event, not the caller.
        GCAdManager.getInstance().loadBannerOrFeedsAd(3, slotId, adId, adExt, null, null, new IAdBannerLoadCallBack() {
            @Override
            public void onAdLoadFailure(String error) {
                reportGCSDKADEvent("gcenter_splash_ad", "load_fail", slotId, "开屏广告加载失败：" + error);
                if (callBack != null) {
                    callBack.onCallBack(2, "开始加载失败");
                }
            }

            @Override
            public void onAdLoadStart() {
                reportGCSDKADEvent("gcenter_splash_ad", "load_start", slotId, "开屏广告加载开始");
                if (callBack != null) {
                    callBack.onCallBack(0, "开始加载开屏");
                }
            }

            @Override
            public void onAdLoadSuccess(final GCAdObject adObject) {
                reportGCSDKADEvent("gcenter_splash_ad", "load_success", slotId, "开屏广告加载成功");
                // Assigned even when adObject is null, so an empty success replaces a previously
                // loaded splash ad with nothing.
                splashObj = adObject;

                if (callBack != null) {
                    callBack.onCallBack(1, "开始加载成功");
                }
            }
        });
    }

    public static void reportGCSDKADEvent(String event, String action, String slotId, String msg) {
        // Each event carries the slot id and message under fixed keys. It is sent immediately
        // under the same category string that the withdraw receiver uses.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("slot_id", slotId);
        paramMap.put("slot_msg", msg);

        EventUtils.trackEventImmediate("NAGame/Sdk", event, action, paramMap);
    }

    @Override
    public void showRewardVideoAd(final Activity activity,
                                  final String slotId,
                                  String adId,
                                  Bundle adExt,
                                  final IAdRewardVideoCallBack adVideoCallBack) {
        Log.e("GCenterSdk-Ad", "cpc主体-激励视频>>>>>>> " + slotId + "   >>>>> " + adId);
        // Unlike the banner path, most callbacks here notify the caller first and track
        // afterwards. Click and skip are only tracked, and the reward is forwarded only when the
        // caller's callback is an AdRewardVideoCallBackAdapter.
        GCAdManager.getInstance().showRewardVideoAd(slotId, adId, adExt, new IAdRewardVideoAllCallBack() {
            @Override
            public void onAdClose() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdClose();
                }

                reportGCSDKADEvent("gcenter_video_ad", "close", slotId, "视频广告关闭");
            }

            @Override
            public void onAdClick() {
                reportGCSDKADEvent("gcenter_video_ad", "click", slotId, "视频广告内触发点击");
            }

            @Override
            public void onAdComplete() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdComplete();
                }

                reportGCSDKADEvent("gcenter_video_ad", "complete", slotId, "视频广告播放完成");
            }

            @Override
            public void onAdError(String error) {
                if (adVideoCallBack != null) {
                    // The caller receives the error with a fixed prefix, while the tracking
                    // message uses a different prefix around the same error text.
                    adVideoCallBack.onAdError("播放失败：" + error);
                }

                reportGCSDKADEvent("gcenter_video_ad", "error", slotId, "视频广告出错：" + error);
            }

            @Override
            public void onAdLoadFailure(String error) {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdLoadFailure("加载失败：" + error);
                }

                reportGCSDKADEvent("gcenter_video_ad", "load_fail", slotId, "视频广告加载失败：" + error);
            }

            @Override
            public void onAdLoadStart() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdLoadStart();
                }

                reportGCSDKADEvent("gcenter_video_ad", "load_start", slotId, "视频广告加载开始");
            }

            @Override
            public void onAdLoadSuccess(final GCAdObject gcAdObject) {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdLoadSuccess();
                }

                // The video is shown automatically as soon as it loads. It is posted to the
                // activity's UI thread so showRewardVideo runs there, whichever thread delivers
                // this callback. Nothing is shown if the activity is null, finishing, restricted
                // or destroyed, although onAdLoadSuccess has already been sent.
                if (gcAdObject != null && checkActivityExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gcAdObject.showRewardVideo(activity);
                        }
                    });
                }

                reportGCSDKADEvent("gcenter_video_ad", "load_success", slotId, "视频广告加载成功");
            }

            @Override
            public void onAdShow() {
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdShow();
                }

                reportGCSDKADEvent("gcenter_video_ad", "display", slotId, "视频广告播放开始");
            }

            @Override
            public void onReward() {
                reportGCSDKADEvent("gcenter_video_ad", "reward", slotId, "视频广告触发奖励");
                // Other IAdRewardVideoCallBack implementations never learn of the reward, because
                // the interface used here has no reward method.
                if (adVideoCallBack instanceof AdRewardVideoCallBackAdapter) {
                    ((AdRewardVideoCallBackAdapter) adVideoCallBack).onReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                reportGCSDKADEvent("gcenter_video_ad", "skip", slotId, "视频广告跳过");
            }
        });
    }

    @Override
    public void showSmallAmountWithDraw(Activity activity, SmallAmoutWithDrawBean smallAmoutWithDrawBean,
                                        IWithDrawStateListener withDrawStateListener) {
        // smallAmoutWithDrawBean must be non-null, because its slot id is read for the log before
        // anything else.
        Log.e("GCenterSdk-Ad", "cpc主体-小额提现>>>>>>> " + smallAmoutWithDrawBean.getAdslotid());
        // Stored before the deep link is launched, because completion arrives later as a
        // special_task broadcast handled by the receiver field.
        this.withDrawStateListener = withDrawStateListener;
        // The bean is serialised to JSON and then Base64 encoded. Base64.DEFAULT can insert line
        // breaks and uses '+', '/' and '='. That is why the result is URL-encoded before being put
        // into the deep-link path.
        final String transfer = Base64.encodeToString(JSONUtils.toJSON(smallAmoutWithDrawBean).getBytes(), Base64.DEFAULT);
        // If encoding throws, the payload stays empty and the deep link is still started, with
        // nothing after the final slash.
        String encodeTransfer = "";
        try {
            // For example, the Base64 fragment "a+b/c=" becomes "a%2Bb%2Fc%3D", and a trailing
            // newline becomes "%0A".
            encodeTransfer = URLEncoder.encode(transfer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The encoded payload becomes the last path segment of the deep link. ADBrowser builds the
        // Intent, which is started from the given activity.
        activity.startActivity(ADBrowser.getAiclkDpIntent(activity, "aiclkdp://nsdk_innerlink/com.iclicash.advlib.ui.front.InciteADActivity//application%2fjavaxapi/" + encodeTransfer));
    }

    @Override
    public void showSplashAd(final ViewGroup container, final IBase1CallBack<String> callBack) {
        // A null container reports code 2 and returns. A null splashObj returns silently with no
        // callback at all, so callers should wait for loadSplashAd's code 1 before calling this.
        if (container == null) {
            if (callBack != null) {
                callBack.onCallBack(2, "splash container null exception");
            }
            return;
        }

        if (splashObj != null) {
            // Because splashObj is not cleared, a repeated call binds the same ad again. The codes
            // here are 1 for exposed, 0 for clicked and 2 for display failure, and no tracking
            // events are sent at this stage.
            splashObj.bindAdView(container, new IAdBannerEventCallBack() {
                @Override
                public void onADExposed() {
                    if (callBack != null) {
                        callBack.onCallBack(1, "开屏广告展示");
                    }
                }

                @Override
                public void onAdClick() {
                    if (callBack != null) {
                        callBack.onCallBack(0, "开屏广告点击");
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    if (callBack != null) {
                        callBack.onCallBack(2, "开屏展示失败");
                    }
                }
            });
        }
    }

    @Override
    public String getAdSubject() {
        // A fixed subject string that does not depend on init having run.
        return "cpc";
    }

    public boolean checkActivityExist(Activity activity) {
        // Null, finishing and restricted activities are rejected on every API level.
        if (null == activity || activity.isFinishing() || activity.isRestricted()) {
            return false;
        }

        // isDestroyed exists only from API 17, so it is checked only there. If it throws, the
        // error is printed and the activity is still treated as usable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity.isDestroyed()) {
                    return false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
