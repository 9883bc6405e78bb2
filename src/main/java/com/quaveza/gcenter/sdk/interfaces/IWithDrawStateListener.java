package com.quaveza.gcenter.sdk.interfaces;

/**
 * 小额提现任务状态
 */
public interface IWithDrawStateListener {

    /**
     * Only completion is reported; the listener has no failure callback.
     */
    void onComplete();
}
