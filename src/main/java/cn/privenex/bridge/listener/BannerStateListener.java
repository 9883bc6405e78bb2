package cn.privenex.bridge.listener;

import android.os.Bundle;

/**
 * Banner 状态监听
 */
public interface BannerStateListener {

    /**
     * AdsObject holds these listeners in a list that is null until set.
     */
    void onADEventTriggered(int eventType, Bundle info);

    void onADDeliveredResult(boolean success, String errorMsg);

    void onADShown();
}
