package cn.privenex.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 工具
 */
public class JsonUtils {

    /**
     * A JSON object's members as a map, read by org.json: an integral number comes as Integer (or
     * Long), a null as null, and a nested object or array as its JSON text.
     */
    public static Map<String, Serializable> getMapForJson(String json) throws JSONException {
        Map<String, Serializable> result = new HashMap<>();
        // Text that is not a JSON object throws JSONException.
        JSONObject object = new JSONObject(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            // JSONObject and JSONArray are not Serializable, so they fall to the toString branch.
            result.put(key, JSONObject.NULL.equals(value) ? null
                    : value instanceof Serializable ? (Serializable) value : value.toString());
        }
        return result;
    }
}
