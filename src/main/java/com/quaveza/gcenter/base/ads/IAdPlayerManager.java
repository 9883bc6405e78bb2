package com.quaveza.gcenter.base.ads;

import android.content.Context;

/**
 * 广告播放器模块（可选，按类名加载）
 */
public interface IAdPlayerManager {

    /**
     * This takes only a Context. Unlike IAdManager.init, it gets no Bundle of settings.
     */
    void init(Context context);
}
