package cn.privenex.bridge.api;

/**
 * 广告请求接口
 */
public interface ILotADRequestProxy {

    /**
     * Results arrive through the param's ADLoadListener.
     */
    void requestAd(LotAdRequestParam requestParam);
}
