package com.quaveza.gcenter.base.api.base;

/**
 * 请求回调，在主线程执行
 */
public interface IRequestCallback<T> {

    void onSuccess(T response);

    /**
     * In GBaseApi, each request calls exactly one of onSuccess and onFailed.
     */
    void onFailed(Throwable throwable);
}
