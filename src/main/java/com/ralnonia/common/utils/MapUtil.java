/*
 * Reads a map value as text and treats a null map, a missing key and a null value alike.
 */
package com.ralnonia.common.utils;

import java.util.Map;

/**
 * Reads values out of loosely typed response maps.
 */
public class MapUtil {

    /**
     * Returns the value under key as text, or "" when the key is missing or its value is null.
     */
    public static String getString(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        // Other values use their toString; for example, a Double 12.0 gives "12.0".
        return value == null ? "" : String.valueOf(value);
    }
}
