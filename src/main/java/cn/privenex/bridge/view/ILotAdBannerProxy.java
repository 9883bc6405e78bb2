package cn.privenex.bridge.view;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.api.ILotADRequestProxy;
import cn.privenex.bridge.api.ILotAdObjectProxy;

/**
 * Banner 视图接口
 */
public interface ILotAdBannerProxy {

    void _setAdRequest(ILotADRequestProxy adRequest);

    /**
     * The bundle type here is the one AdsObject.toICliBundle produces.
     */
    void UpdateView(ICliBundle bundle);

    void setADStateListener(ILotAdObjectProxy.ADStateListener stateListener);
}
