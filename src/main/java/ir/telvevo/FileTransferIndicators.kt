/*
 * Tracks in-progress file transfers by key, each with an expiry time and metadata, so callers can
 * list a chat's active transfers and clear stale ones. Two maps share one lock: upsert writes
 * both, bump only extends keys that still have metadata, and pruneExpired drops expired entries
 * from both and reports the affected chats.
 */
package ir.telvevo

import java.util.LinkedHashMap

/**
 * Process-wide map of in-progress file transfers used for chat-list row badges.
 * Each entry stays active until its expiry time unless bumped or removed.
 */
object FileTransferIndicators {
    data class Meta(
        val chatKey: String,
        val senderMobile: String,
        val senderName: String,
        val fileName: String,
        val mimeType: String,
        val isVideoNote: Boolean,
    )

    private val lock = Any()
    private val activeUntil = LinkedHashMap<String, Long>()
    private val metaMap = LinkedHashMap<String, Meta>()

    fun upsert(key: String, ttlMs: Long, meta: Meta) {
        synchronized(lock) {
            activeUntil[key] = System.currentTimeMillis() + ttlMs
            metaMap[key] = meta
        }
    }

    fun remove(key: String): String? {
        synchronized(lock) {
            activeUntil.remove(key)
            val meta = metaMap.remove(key)
            return meta?.chatKey
        }
    }

    fun bump(key: String, ttlMs: Long): Boolean {
        synchronized(lock) {
            // Checking metaMap means a key that was never upserted or was already removed gets no
            // expiry entry.
            if (!metaMap.containsKey(key)) return false
            activeUntil[key] = System.currentTimeMillis() + ttlMs
            return true
        }
    }

    fun metaFor(key: String): Meta? = synchronized(lock) { metaMap[key] }

    fun activeForChat(chatKey: String): List<Meta> {
        // An entry counts as active only while its expiry is strictly after now; at expiry 1000
        // and now 1000 it is hidden here and pruned below.
        val now = System.currentTimeMillis()
        synchronized(lock) {
            return activeUntil
                .filter { (_, until) -> until > now }
                .mapNotNull { (k, _) -> metaMap[k] }
                .filter { it.chatKey == chatKey }
                .toList()
        }
    }

    /** Removes expired entries; returns chat keys that had at least one removed entry. */
    fun pruneExpired(): Set<String> {
        val now = System.currentTimeMillis()
        val changed = LinkedHashSet<String>()
        synchronized(lock) {
            val it = activeUntil.entries.iterator()
            while (it.hasNext()) {
                val e = it.next()
                if (e.value <= now) {
                    val chatKey = metaMap.remove(e.key)?.chatKey
                    if (chatKey != null) changed.add(chatKey)
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the loop.
                    it.remove()
                }
            }
        }
        return changed
    }
}
