package cn.privenex.sdk.utils;

import android.text.TextUtils;

/**
 * 应答工具
 */
public class ResponseUtils {

    /**
     * Whether fid is an exact item of the comma-separated list.
     */
    public static boolean hasExpFeature(String features, String fid) {
        if (TextUtils.isEmpty(features) || TextUtils.isEmpty(fid)) {
            return false;
        }
        // Items are trimmed, so "a, b" contains b. Matching is exact, so "ab" does not contain a.
        for (String item : features.split(",")) {
            if (fid.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }
}
