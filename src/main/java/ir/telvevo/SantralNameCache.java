/*
 * Process-wide concurrent string cache; get returns null for unknown keys, and ConcurrentHashMap
 * rejects null keys and null values.
 */
package ir.telvevo;

import java.util.concurrent.ConcurrentHashMap;

final class SantralNameCache {

    public static final SantralNameCache INSTANCE = new SantralNameCache();

    private static final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    private SantralNameCache() {
    }

    public final String get(String key) {
        return map.get(key);
    }

    public final void put(String key, String value) {
        map.put(key, value);
    }
}
