package com.quaveza.gcenter.base.api.base;

/**
 * 服务端通用应答：code、message 与 data
 */
public class BasicResponse<T> {

    /**
     * GBaseApi.callMethod fills this through Gson, and the class given there sets the type of
     * data.
     */
    public int code;

    public String message;

    public T data;
}
