package cn.privenex.bridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.api.ILotADRequestProxy;
import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.listener.BannerStateListener;
import cn.privenex.sdk.ui.BannerStyle.BaseBanner;
import cn.privenex.sdk.ui.BannerStyle.PlainBanner;

/**
 * The banner view a host app places: it draws the ad through a banner style.
 */
public class LotAdBannerProxyImpl extends LinearLayout implements ILotAdBannerProxy {

    private final BaseBanner banner;

    /**
     * This is the only constructor, so the view needs a Context and an AttributeSet, which may be
     * null.
     */
    public LotAdBannerProxyImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The style is always PlainBanner, and it is initialized before any call is forwarded to
        // it.
        banner = new PlainBanner(this);
        banner.OnBannerInit();
    }

    @Override
    public void _setAdRequest(ILotADRequestProxy adRequest) {
        banner._setAdRequest(adRequest);
    }

    @Override
    public void UpdateView(ICliBundle bundle) {
        banner.UpdateView(bundle);
    }

    @Override
    public void setADStateListener(ILotAdObjectProxy.ADStateListener stateListener) {
        banner.setADStateListener(stateListener);
    }

    /**
     * This takes the SDK BannerStateListener, unlike setADStateListener, which takes the bridge
     * type.
     */
    public void setStateListener(BannerStateListener stateListener) {
        banner.setStateListener(stateListener);
    }
}
