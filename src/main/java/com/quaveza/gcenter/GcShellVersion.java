package com.quaveza.gcenter;

/**
 * 游戏中心版本控制类.
 *
 */
public class GcShellVersion {
    /**
     * sdk版本
     */
    public static final String shellVersion = BuildConfig.VERSION_NAME;

    /**
     * sdk内部版本标记
     */
    public static final String innerSdkVersion = "40007000";

    /**
     * 渠道打包标记
     */
    public static final String market = BuildConfig.MARKET;
}
