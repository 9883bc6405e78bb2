package cn.privenex.sdk.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * JSON to beans and back: public fields only, under the name that JBeanAttr gives.
 */
public class JSONPaser {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JSONBeanFrm.JBeanAttr attr = f.getAnnotation(JSONBeanFrm.JBeanAttr.class);
                    // Without the annotation, the Java field name is used as the JSON name.
                    return attr != null ? attr.fieldname() : f.getName();
                }
            })
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Non-public fields are neither written nor read, so after parsing they keep
                    // their defaults.
                    return !f.hasModifier(Modifier.PUBLIC);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        // Gson throws on malformed JSON and returns null for empty input.
        return GSON.fromJson(json, clazz);
    }
}
