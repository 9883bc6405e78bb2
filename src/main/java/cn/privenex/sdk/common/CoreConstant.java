package cn.privenex.sdk.common;

/**
 * SDK 常量
 */
public class CoreConstant {

    /**
     * A fixed mobile Chrome user agent, the same on every device.
     */
    public static final String CHROME_UA = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
}
