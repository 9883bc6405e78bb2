package cn.privenex.sdk.utils;

/**
 * 类型转换工具
 */
public class TypeConvertUtils {

    public static <T> T checkType(Object value, Class<T> type, T defaultValue) {
        // A null value is an instance of no type, so it gives the default.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
