package com.quaveza.gcenter.sdk.ads;

import android.content.Context;
import android.os.Bundle;

/**
 * 四方广告库代理（可选，按类名加载）
 */
public interface IDsproxyDelegate {

    /**
     * This has the same shape as IAdManager.init but takes a Context instead of an Application.
     */
    void init(Context context, Bundle bundle);
}
