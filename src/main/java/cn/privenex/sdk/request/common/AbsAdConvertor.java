package cn.privenex.sdk.request.common;

import cn.privenex.bridge.api.ICliBundle;
import cn.privenex.bridge.api.ILotAdObjectProxy;
import cn.privenex.bridge.api.LotAdRequestParam;
import cn.privenex.sdk.request.network.AdInfoEntity;

import java.util.List;

/**
 * Base of the convertors that turn a loaded ad model into what a caller of the ad uses.
 */
public abstract class AbsAdConvertor implements ILotAdObjectProxy {

    /**
     * The ad, or the list of ads, that the request brought back.
     */
    protected Object adModel;
    protected LotAdRequestParam adRequestParam;
    /**
     * Not assigned in this class, so it stays null unless something else sets it.
     */
    protected ILotAdObjectProxy.ADStateListener adStateListener;

    public AbsAdConvertor(AdInfoEntity observerEntity, LotAdRequestParam requestParam) {
        // A null entity leaves adModel null, which canHandleAd rejects.
        this.adModel = observerEntity != null ? observerEntity.getAdModel() : null;
        this.adRequestParam = requestParam;
    }

    public abstract String getConvertorName();

    public abstract String getAggregateAdslotStyle();

    public abstract List<ICliBundle> convertAd2ICliBundleList();

    public abstract boolean canHandleAdModel(Object adModel);

    public abstract void reportBiddingResult();

    /**
     * The first ad's bundle, or null when there is none.
     */
    @Override
    public ICliBundle getICliBundle() {
        // Converts every ad just to take the first, so the cost grows with the number of ads.
        List<ICliBundle> list = convertAd2ICliBundleList();
        // A null list and an empty list both give null.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }
}
