package cn.privenex.sdk.request.network;

/**
 * 请求返回的广告模型：单个广告或广告列表
 */
public class AdInfoEntity {

    /**
     * Holds one ad, or a copy of the ad list when the reply had several.
     */
    private final Object adModel;

    public AdInfoEntity(Object adModel) {
        this.adModel = adModel;
    }

    public Object getAdModel() {
        return adModel;
    }
}
