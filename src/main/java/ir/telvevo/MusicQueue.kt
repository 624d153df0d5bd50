/*
 * Keeps a per-chat index of tracks, keyed by track key and ordered by timestamp, alongside
 * Compose-observable state for the current track, a pending play request, a scroll request and a
 * direction. Screens call attach and detach to count how many screens hold each chat, and rebuild
 * fills that chat's tracks. advance looks for the neighbouring track of the same kind and records
 * it both as pending and as a scroll target, which the matching screen then consumes. When the
 * last screen detaches, unheld chats are pruned if music is still active; otherwise everything is
 * cleared. Most methods synchronize on the object.
 */
package ir.telvevo

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object MusicQueue {

    data class Track(
        val key: String,
        val timestamp: Long,
        val kind: String,
        val url: String = "",
        val attachment: ChatFileAttachment? = null,
        val messageTs: Long = timestamp
    )

    /**
     * Tracks sit in insertion order, which rebuild makes ascending timestamp order, next to the
     * last non-null launch intent passed to attach.
     */
    class ChatTracks(
        val tracks: LinkedHashMap<String, Track> = LinkedHashMap(),
        var launch: Intent? = null
    )

    /**
     * The nonce rises on every advance, so two requests for the same timestamp still compare
     * unequal under the state's default structural equality.
     */
    data class ScrollRequest(val timestamp: Long, val nonce: Int, val chat: String = "")

    var currentKey by mutableStateOf<String?>(null)
        private set
    var pendingPlayKey by mutableStateOf<String?>(null)
        private set
    var scrollRequest by mutableStateOf<ScrollRequest?>(null)
        private set
    var dir by mutableStateOf(1)
        private set

    private val byChat = LinkedHashMap<String, ChatTracks>()
    /**
     * Holds the number of attached screens per chat, and a missing entry means zero.
     */
    private val attached = HashMap<String, Int>()
    private var scrollNonce = 0

    @Synchronized
    fun clear() {
        byChat.clear()
        attached.clear()
        pendingPlayKey = null
        scrollRequest = null
        currentKey = null
        dir = 1
    }

    @Synchronized
    fun attach(chat: String, launch: Intent?) {
        attached[chat] = (attached[chat] ?: 0) + 1
        val slot = byChat.getOrPut(chat) { ChatTracks() }
        if (launch != null) slot.launch = launch
        // When a screen attaches, any scroll request already aimed at this chat is dropped.
        if (scrollRequest?.chat == chat) scrollRequest = null
    }

    @Synchronized
    fun detach(chat: String) {
        // A missing entry counts as 1, so a stray detach reaches 0 and removes the entry instead
        // of going negative.
        val c = (attached[chat] ?: 1) - 1
        if (c > 0) attached[chat] = c else attached.remove(chat)
        if (attached.isEmpty()) {
            if (currentKey != null && AudioManager.isMusicActive()) {
                pruneOrphans()
            } else clear()
        } else if (!attached.containsKey(chat) && currentKey?.let { chatOfKey(it) } != chat) {
            byChat.remove(chat)
        }
    }

    @Synchronized
    fun clearIfNoScreens() {
        if (attached.isEmpty()) clear()
    }

    @Synchronized
    fun pruneOrphans() {
        // This is null when the current key is in no chat, and then every unattached chat is
        // removed.
        val playing = currentKey?.let { chatOfKey(it) }
        val it = byChat.keys.iterator()
        while (it.hasNext()) {
            val c = it.next()
            if (c !in attached && c != playing) it.remove()
        }
    }

    @Synchronized
    fun rebuild(chat: String, list: List<Track>) {
        val slot = byChat.getOrPut(chat) { ChatTracks() }
        slot.tracks.clear()
        list.sortedBy { it.timestamp }.forEach {
            // Blank keys are skipped. With a duplicate key, the later-timestamp track keeps the
            // first insertion's position.
            if (it.key.isNotBlank()) slot.tracks[it.key] = it
        }
    }

    fun setCurrent(key: String) {
        if (key.isBlank()) return
        currentKey = key
        pruneOrphans()
    }

    @Synchronized
    fun dropPending(chat: String) {
        if (pendingPlayKey == chat) pendingPlayKey = null
    }

    @Synchronized
    fun consumeIfPending(chat: String): Boolean {
        if (pendingPlayKey != chat) return false
        pendingPlayKey = null
        return true
    }

    @Synchronized
    fun neighborOf(fromKey: String, delta: Int): Track? {
        val slot = byChat[chatOfKey(fromKey) ?: return null] ?: return null
        val list = slot.tracks
        val anchor = list[fromKey] ?: return null
        // Neighbours come only from tracks of the anchor's kind: with kinds a, b, a at timestamps
        // 1, 2, 3, starting from 1 with delta 1 gives the track at 3.
        val sameKind = list.values.filter { it.kind == anchor.kind }.sortedBy { it.timestamp }
        val idx = sameKind.indexOfFirst { it.key == fromKey }
        if (idx < 0) return null
        // An out-of-range index gives null and does not wrap around.
        return sameKind.getOrNull(idx + delta)
    }

    fun hasNeighbor(fromKey: String, delta: Int): Boolean = neighborOf(fromKey, delta) != null

    fun chooseDirection(delta: Int) {
        // Any delta other than -1, including 0 or 2, means forward.
        dir = if (delta == -1) -1 else 1
    }

    @Synchronized
    fun advance(fromKey: String, delta: Int): Boolean {
        if (!MusicQueueEngine.started) return false
        val next = neighborOf(fromKey, delta) ?: return false
        pendingPlayKey = next.key
        scrollNonce++
        scrollRequest = ScrollRequest(next.timestamp, scrollNonce, chatOfKey(next.key) ?: "")
        return true
    }

    @Synchronized
    fun consumeScrollRequest(chat: String): Long? {
        val r = scrollRequest ?: return null
        // An empty chat matches any caller, while a request for another chat stays in place for
        // that chat.
        if (r.chat.isNotEmpty() && r.chat != chat) return null
        scrollRequest = null
        return r.timestamp
    }

    @Synchronized
    fun ownerOfTimestamp(timestamp: Long): Owner? {
        // Because chats are scanned in registration order, the earliest chat wins when timestamps
        // collide.
        for ((chat, slot) in byChat) {
            val t = slot.tracks.values.find { it.timestamp == timestamp } ?: continue
            return Owner(chat, t, slot.launch)
        }
        return null
    }

    @Synchronized
    fun trackOf(key: String?): Track? {
        val k = key ?: return null
        for (slot in byChat.values) slot.tracks[k]?.let { return it }
        return null
    }

    @Synchronized
    fun size(): Int = byChat.values.sumOf { it.tracks.size }

    /**
     * This is a linear scan, and a key present in several chats resolves to the
     * earliest-registered one.
     */
    private fun chatOfKey(key: String): String? =
        byChat.entries.firstOrNull { key in it.value.tracks }?.key

    data class Owner(val chat: String, val track: Track, val launch: Intent?)
}
