/*
 * Keeps up to 100 waveform sample lists in memory under string keys and evicts the least recently
 * used entry first.
 */
package ir.telvevo;

import android.util.LruCache;

import java.util.List;

public final class VoiceWaveformCache {
    public static final int $stable = 8;
    private final LruCache<String, List<Float>> cache = new LruCache<>(100);

    /**
     * Returns null when the key is absent. LruCache rejects null keys and values with
     * NullPointerException.
     */
    public final List<Float> getFromCache(String key) {
        return this.cache.get(key);
    }

    public final void addToCache(String key, List<Float> waveform) {
        this.cache.put(key, waveform);
    }

    public final void clearCache() {
        this.cache.evictAll();
    }
}
