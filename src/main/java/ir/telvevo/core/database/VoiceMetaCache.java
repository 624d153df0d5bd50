package ir.telvevo.core.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache for VoiceMessageEntity metadata.
 * 
 * Key: voice file URL
 */
public final class VoiceMetaCache {
    
    public static final ir.telvevo.core.database.VoiceMetaCache INSTANCE = new VoiceMetaCache();
    
    private VoiceMetaCache() {
        super();
    }
    
    /**
     * ConcurrentHashMap lets threads read and write without locking, and it rejects null keys and
     * values. Entries stay until invalidated, for the life of the process.
     */
    private static final java.util.concurrent.ConcurrentHashMap<java.lang.String, ir.telvevo.core.database.VoiceMessageEntity> cache = new ConcurrentHashMap<>();
    
    /**
     * Get cached voice metadata by URL
     * 
     * @return VoiceMessageEntity if hit, null otherwise
     */
    @Nullable
    public static ir.telvevo.core.database.VoiceMessageEntity get(@NonNull
    java.lang.String url) {
        return cache.get(url);
    }
    
    /**
     * Store voice metadata in cache
     */
    public static void put(@NonNull
    java.lang.String url, @NonNull
    ir.telvevo.core.database.VoiceMessageEntity entity) {
        // Overwrites any entry already held for url.
        cache.put(url, entity);
    }
    
    /**
     * Invalidate cache for a URL
     */
    public static void invalidate(@NonNull
    java.lang.String url) {
        cache.remove(url);
    }
}
