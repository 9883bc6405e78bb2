package cn.privenex.bridge.api;

import android.os.Bundle;

/**
 * 广告数据的传输包
 */
public class ICliBundle {

    /**
     * Ad fields travel as Bundle keys. AdsObject.toICliBundle fills this bundle.
     */
    public Bundle tbundle = new Bundle();

    public String lastError;
}
