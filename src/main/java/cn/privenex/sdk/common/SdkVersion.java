package cn.privenex.sdk.common;

/**
 * SDK 版本
 */
public class SdkVersion {

    /**
     * Held as a string, so the text "1.400" keeps its trailing zeros.
     */
    public static final String shellVersion = "1.400";
}
