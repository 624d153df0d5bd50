/*
 * Tracks per-message download state keyed by message timestamp in three Compose snapshot state
 * maps: percent done, total bytes and a cancelled flag. Because these are Compose state maps, UI
 * that reads them can refresh when they change. Each mutator updates its map first. When a Context
 * is passed, it then writes the whole combined row for that timestamp through
 * ChatTransferPersister with kind "download", or deletes the row on clear. loadFromDb rebuilds the
 * maps from stored rows and re-creates pending download requests, leaving each restored entry
 * paused.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import ir.telvevo.core.database.AppDatabase

object ChatDownloadProgress {
    val map = mutableStateMapOf<Long, Int>()
    val sizeMap = mutableStateMapOf<Long, Long>()
    val cancelMap = mutableStateMapOf<Long, Boolean>()

    fun get(messageTimestamp: Long): Int? = map[messageTimestamp]
    /**
     * Percent is clamped before storing, so 130 becomes 100 and -5 becomes 0. The persisted row
     * pairs it with the known size (-1 when unknown) and the current cancel flag.
     */
    fun set(messageTimestamp: Long, percent: Int, context: Context? = null) {
        val p = percent.coerceIn(0, 100)
        map[messageTimestamp] = p
        if (context != null) {
            ChatTransferPersister.upsert(context, messageTimestamp, "download", p, sizeMap[messageTimestamp] ?: -1L, cancelMap[messageTimestamp] == true)
        }
    }
    
    fun getSize(messageTimestamp: Long): Long? = sizeMap[messageTimestamp]
    /**
     * Zero or negative totals are kept out of sizeMap, but upsert still receives the raw
     * totalBytes value.
     */
    fun setSize(messageTimestamp: Long, totalBytes: Long, context: Context? = null) {
        if (totalBytes > 0) sizeMap[messageTimestamp] = totalBytes
        if (context != null) {
            ChatTransferPersister.upsert(context, messageTimestamp, "download", map[messageTimestamp] ?: 0, totalBytes, cancelMap[messageTimestamp] == true)
        }
    }
    
    fun cancel(messageTimestamp: Long, context: Context? = null) {
        cancelMap[messageTimestamp] = true
        if (context != null) {
            ChatTransferPersister.upsert(context, messageTimestamp, "download", map[messageTimestamp] ?: 0, sizeMap[messageTimestamp] ?: -1L, true)
        }
    }
    
    /**
     * The entry is removed rather than set to false; isCancelled compares with == true, so a
     * missing entry reads as not cancelled.
     */
    fun resume(messageTimestamp: Long, context: Context? = null) {
        cancelMap.remove(messageTimestamp)
        if (context != null) {
            ChatTransferPersister.upsert(context, messageTimestamp, "download", map[messageTimestamp] ?: 0, sizeMap[messageTimestamp] ?: -1L, false)
        }
    }
    
    fun isCancelled(messageTimestamp: Long): Boolean = cancelMap[messageTimestamp] == true
    
    fun clear(messageTimestamp: Long, context: Context? = null) {
        map.remove(messageTimestamp)
        sizeMap.remove(messageTimestamp)
        cancelMap.remove(messageTimestamp)
        if (context != null) {
            ir.telvevo.ChatTransferPersister.delete(context, messageTimestamp)
        }
    }

    /**
     * Rows at 100 percent or more are deleted from storage and skipped. Other rows restore percent
     * and size, and their metadata JSON, when it parses, becomes a PendingChatDownload in
     * ChatTransferScope.pendingDownloads. An exception stops the rest of the load and is only
     * logged.
     */
    suspend fun loadFromDb(context: Context) {
        try {
            val dao = AppDatabase.getInstance(context).chatTransferProgressDao()
            dao.getAllByKind("download").forEach { e ->
                if (e.percent >= 100) {
                    ir.telvevo.ChatTransferPersister.delete(context, e.messageTimestamp)
                    return@forEach
                }
                map[e.messageTimestamp] = e.percent
                if (e.totalBytes > 0L) sizeMap[e.messageTimestamp] = e.totalBytes
                // Restored downloads are marked cancelled until resumed
                cancelMap[e.messageTimestamp] = true
                e.metadataJson?.let { json ->
                    ir.telvevo.PendingChatDownload.fromJson(json)?.let { dl ->
                        ir.telvevo.ChatTransferScope.pendingDownloads[e.messageTimestamp] = dl
                    }
                }
            }
        } catch (ex: Exception) { Log.e("ChatTransfer", "loadFromDb (download) failed: " + ex.message) }
    }
}
