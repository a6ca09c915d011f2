/*
 * Process-wide static key-value store; entries stay until overwritten or until the process ends.
 */
package com.prisario.music.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide values kept across a fragment's recreation (too large or not fit for a Bundle).
 */
public final class TempDataCache {
    /**
     * A missing key and a stored null both read back as null.
     */
    private static final Map<String, Object> VALUES = new HashMap<>();

    private TempDataCache() {
    }

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }
}
