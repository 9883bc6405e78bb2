package cn.privenex.sdk.utils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * A JSON object's members as a map; numbers come as Double.
     */
    public static Map<String, Serializable> getMapForJson(String json) {
        Map<String, Serializable> result = new HashMap<>();
        Map<?, ?> map = new Gson().fromJson(json, Map.class);
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                result.put(String.valueOf(entry.getKey()), (Serializable) entry.getValue());
            }
        }
        return result;
    }
}
