package cn.privenex.sdk.utils;

import java.util.Map;

/**
 * 容器工具
 */
public class ContainerUtils {

    /**
     * A null map counts as empty, so callers need no separate null check.
     */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
