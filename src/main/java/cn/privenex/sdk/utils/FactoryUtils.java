package cn.privenex.sdk.utils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 构造工具
 */
public class FactoryUtils {

    public static class MapFactory<K, V> {

        /**
         * getMap returns this same map, so later appends show through to callers.
         */
        private final Map<K, V> map = new HashMap<>();

        public MapFactory<K, V> append(K key, V value) {
            map.put(key, value);
            return this;
        }

        /**
         * Copies the bundle's values that are of one of the given types.
         */
        public MapFactory<K, V> putBundle(Bundle bundle, Class<?>... types) {
            // A null value matches no type and is skipped. A key already present is overwritten.
            // The casts are unchecked, so K has to accept String keys.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                for (Class<?> type : types) {
                    if (type.isInstance(value)) {
                        map.put((K) key, (V) value);
                        break;
                    }
                }
            }
            return this;
        }

        public Map<K, V> getMap() {
            return map;
        }
    }
}
