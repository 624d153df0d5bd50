package ir.telvevo

import android.content.Context
import android.util.Log

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * وضعیت سراسری درصد / حجم / لغو برای **آپلودهای چت**.
 * API: get/set/setSize/cancel/isCancelled/resume/clear/getSize؛ اگر context داده شود،
 * هر تغییر از طریق ChatTransferPersister در Room هم ثبت می‌شود.
 */
object ChatUploadProgress {
    val map: SnapshotStateMap<Long, Int> = mutableStateMapOf()

    // درصدِ موقتِ در حال ارسال که setInFlight ثبت می‌کند.
    val inflightMap: SnapshotStateMap<Long, Int> = mutableStateMapOf()

    // حجم کل فایل (بایت).
    val sizeMap: SnapshotStateMap<Long, Long> = mutableStateMapOf()
    val cancelMap: SnapshotStateMap<Long, Boolean> = mutableStateMapOf()

    fun set(ts: Long, percent: Int, context: Context? = null) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        val p = percent.coerceIn(0, 100)
        map[ts] = p
        // When no size is known, the DB row gets -1.
        context?.let { ChatTransferPersister.upsert(it, ts, "upload", p, sizeMap[ts] ?: -1L, cancelMap[ts] == true) }
    }

    fun setSize(ts: Long, totalBytes: Long, context: Context? = null) {
        // A size of zero or less is not stored in RAM, but the raw value is still written to the
        // DB row.
        if (totalBytes > 0L) sizeMap[ts] = totalBytes
        // حتی اگر percent هنوز در RAM ثبت نشده باشد، ردیف DB با درصد ۰ به‌روز می‌شود.
        context?.let {
            ChatTransferPersister.upsert(
                it, ts, "upload", map[ts] ?: 0, totalBytes, cancelMap[ts] == true
            )
        }
    }
    fun setInFlight(ts: Long, percent: Int) {
        inflightMap[ts] = percent
    }
    fun get(ts: Long): Int? = map[ts]
    fun getSize(ts: Long): Long? = sizeMap[ts]
    /**
     * A timestamp with no entry counts as not cancelled.
     */
    fun isCancelled(ts: Long): Boolean = cancelMap[ts] == true
    fun cancel(ts: Long, context: Context? = null) {
        cancelMap[ts] = true
        context?.let { ChatTransferPersister.upsert(it, ts, "upload", map[ts] ?: 0, sizeMap[ts] ?: -1L, true) }
    }
    fun resume(ts: Long, context: Context? = null) {
        cancelMap.remove(ts)
        context?.let { ChatTransferPersister.upsert(it, ts, "upload", map[ts] ?: 0, sizeMap[ts] ?: -1L, false) }
    }
    fun clear(ts: Long, context: Context? = null) {
        map.remove(ts); sizeMap.remove(ts); cancelMap.remove(ts); inflightMap.remove(ts)
        if (context != null) ChatTransferPersister.delete(context, ts)
    }

    suspend fun loadFromDb(context: Context) {
        try {
            val dao = AppDatabase.getInstance(context).chatTransferProgressDao()
            // آپلودهایی که همین حالا در حافظه فعال‌اند و لغو نشده‌اند.
            val runningTimestamps = ChatTransferScope.pendingUploads.keys
                .filter { map.containsKey(it) && cancelMap[it] != true }
                .toSet()
            // ردیف‌هایی که پیش از markAllPaused هنوز paused نبودند.
            val wasAlreadyQueued = try {
                // This must run before markAllPaused below; once that runs every upload row is
                // paused, so this set would always come out empty.
                dao.getAllByKind("upload").filter { !it.isPaused }.map { it.messageTimestamp }.toSet()
            } catch (_: Exception) { emptySet<Long>() }
            dao.markAllPaused()
            val rows = dao.getAllByKind("upload")
            val messageDao = AppDatabase.getInstance(context).chatMessageDao()
            for (e in rows) {
                val ts = e.messageTimestamp
                // A live worker keeps its row unpaused, and RAM values win over DB values so the
                // row matches current progress.
                if (ts in runningTimestamps) {
                    // worker هنوز زنده است؛ فقط درصد/حجم را در DB تازه کن.
                    Log.d("ChatUL", "loadFromDb: آپلودِ زنده دست‌نخورده ماند (ts=${e.messageTimestamp})")
                    val livePct = (map[ts] ?: e.percent)
                    val liveSize = (sizeMap[ts] ?: e.totalBytes)
                    ChatTransferPersister.upsert(context, ts, "upload", livePct, liveSize, isPaused = false)
                } else {
                    // وضعیت را از DB به حافظه برگردان و تا resume لغوشده نگه دار.
                    map[ts] = e.percent
                    if (e.totalBytes > 0L) sizeMap[ts] = e.totalBytes
                    // A restored upload is marked cancelled so nothing sends it until resume
                    // clears the flag.
                    cancelMap[ts] = true
                    // metadata واقعی PendingChatUpload
                    val meta = e.metadataJson?.let { PendingChatUpload.fromJson(it) }
                    if (meta != null) {
                        ChatTransferScope.pendingUploads[ts] = meta
                        if (e.percent < 100) {
                            // وضعیت پیامِ آپلودِ ناتمام را ۱ کن.
                            try { messageDao.updateMessageStatus(ts, ChatMessageEntity.MESSAGE_STATUS_SENDING) } catch (_: Exception) {}
                        }
                    } else if (e.percent < 100) {
                        Log.w("ChatUL", "loadFromDb: metadata ِ آپلود خراب/نبود ⇒ FAILED (ts=${e.messageTimestamp})")
                        // مثل مسیر شکستِ واقعی: ردیف آپلودِ بی‌علاج پاک و پیام FAILED(4) می‌شود.
                        map.remove(ts); sizeMap.remove(ts); cancelMap.remove(ts); inflightMap.remove(ts)
                        try { dao.deleteByTimestamp(ts) } catch (_: Exception) {}
                        try { messageDao.updateMessageStatus(ts, ChatMessageEntity.MESSAGE_STATUS_FAILED) } catch (_: Exception) {}
                        deleteStagedChatUploadsFor(context, ts)
                    }
                }
            }
            // یک بار retry برای آپلودِ ناتمامی که worker آن دیگر زنده نیست.
            for (e in rows) {
                // The second pass retries only non-live rows whose metadata was restored above;
                // rows that failed or had no metadata are skipped.
                if (e.messageTimestamp in runningTimestamps) continue
                val pending = ChatTransferScope.pendingUploads[e.messageTimestamp] ?: continue
                // فقط پیام‌های وضعیت ۱ که هنوز sha256 سرور ندارند.
                val msg = try { messageDao.getMessageByTimestamp(e.messageTimestamp) } catch (_: Exception) { null }
                // A message still at status 1 with no server sha256 has not finished uploading;
                // anything else needs no retry.
                if (msg == null || msg.messageStatus != ChatMessageEntity.MESSAGE_STATUS_SENDING || !msg.fileServerSha256.isNullOrBlank()) continue
                // ردیف‌هایی که پیش از markAllPaused فعال بودند به netFailedUploads می‌روند
                // تا resumeNetFailedUploads ادامه‌شان دهد؛ بقیه با tryRecoverStuckChatUpload بازیابی می‌شوند.
                if (e.messageTimestamp in wasAlreadyQueued) {
                    ChatTransferScope.netFailedUploads.add(e.messageTimestamp)
                } else {
                    ChatTransferScope.scope.launch(Dispatchers.IO) {
                        try { tryRecoverStuckChatUpload(context, pending) } catch (_: Exception) {}
                    }
                }
            }
            // resumeNetFailedUploads is called only when there is a queued timestamp.
            if (ChatTransferScope.netFailedUploads.isNotEmpty()) {
                resumeNetFailedUploads(context)
            }
        } catch (e: Exception) { Log.e("ChatTransfer", "loadFromDb (upload) failed: ${e.message}") }
    }
}
