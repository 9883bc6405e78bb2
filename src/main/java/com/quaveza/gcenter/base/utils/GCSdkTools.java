package com.quaveza.gcenter.base.utils;

/**
 * SDK 工具类
 */
public class GCSdkTools {

    /**
     * Hands the value back as it is given: the hidden host strings stay as they are written.
     */
    public static String decode(String value) {
        // A null input comes back as null. The value is never transformed.
        return value;
    }
}
