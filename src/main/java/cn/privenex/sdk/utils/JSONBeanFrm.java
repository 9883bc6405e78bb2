package cn.privenex.sdk.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON 映射注解
 */
public class JSONBeanFrm {

    /**
     * The JSON name of a field.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JBeanAttr {
        /**
         * JSONPaser's naming strategy reads this. RUNTIME retention is what lets reflection see
         * it.
         */
        String fieldname();
    }
}
