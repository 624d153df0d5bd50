/*
 * Uploads each chunk index in the missing list as its own coroutine and waits for all of them,
 * with the semaphore capping how many run at once. Each task updates shared atomic state: the
 * in-flight count reported through onInFlight, the per-round success count, the overall sent count
 * and its high-water mark, and the failure flag set when a chunk gets no response. A reply whose
 * JSON has complete true is kept in completeResp.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import org.json.JSONObject

// ─── آپلود chunk ها با صف موازی ──────────────────
// فقط chunk های از دست رفته آپلود می‌شوند — نه کل فایل.
// تعداد آپلودهای هم‌زمان با sem محدود می‌شود؛ chunk ناموفق در anyFailed علامت می‌خورد.
internal suspend fun CoroutineScope.uploadMissingChunks(
    missing: List<Int>,
    sem: Semaphore,
    isCancelled: () -> Boolean,
    onInFlight: (Int) -> Unit,
    inFlight: AtomicInteger,
    context: Context,
    fileUri: Uri,
    filename: String,
    totalChunks: Int,
    effectiveChunkSize: Int,
    senderUsername: String,
    senderMobile: String,
    receiverUsername: String,
    receiverMobile: String,
    maxRetries: Int,
    authToken: String,
    viewOnce: Boolean,
    viewOnceKey: String,
    permanentErr: AtomicReference<String?>,
    round: Ref.IntRef,
    anyFailed: AtomicBoolean,
    okThisRound: AtomicInteger,
    sentCounter: AtomicInteger,
    lastSentSoFar: Ref.IntRef,
    onProgress: (sent: Int, total: Int, percent: Int) -> Unit,
    completeResp: AtomicReference<String?>,
) = missing.map { chunkIdx ->
    async {
        // The permit is taken before the outer try, so the finally releases it only once it is
        // held.
        sem.acquire()
        try {
            // A cancelled task returns without touching any counter; only its permit is released.
            if (isCancelled()) return@async
            // The inner finally brings this count back down even if the upload throws.
            onInFlight(inFlight.incrementAndGet())
            try {
                // Retries also stop once any chunk has stored a permanent error in permanentErr.
                val resp = NetworkService.uploadOneChunkWithRetry(
                    context = context,
                    fileUri = fileUri,
                    filename = filename,
                    chunkIndex = chunkIdx,
                    totalChunks = totalChunks,
                    chunkSize = effectiveChunkSize,
                    senderUsername = senderUsername,
                    senderMobile = senderMobile,
                    receiverUsername = receiverUsername,
                    receiverMobile = receiverMobile,
                    maxRetries = maxRetries,
                    authToken = authToken,
                    viewOnce = viewOnce,
                    viewOnceKey = viewOnceKey,
                    shouldCancel = { isCancelled() || permanentErr.get() != null },
                    permanentErrorRef = permanentErr,
                )
                if (resp == null) {
                    // A null response still sets anyFailed when cancelled; only the log is
                    // skipped.
                    if (!isCancelled()) Log.w("NetworkService",
                        "⚠️ chunk $chunkIdx نرسید (دور ${round.element}) — دورِ بعد دوباره فقط همین")
                    anyFailed.set(true)
                } else {
                    okThisRound.incrementAndGet()
                    val s = sentCounter.incrementAndGet()
                    // maxOf keeps lastSentSoFar from moving backward.
                    lastSentSoFar.element = maxOf(lastSentSoFar.element, s)
                    // Integer division, so 3 of 8 chunks reports 37 percent.
                    onProgress(s, totalChunks, s * 100 / totalChunks)
                    // The substring check skips JSON parsing for most replies, and a parse failure
                    // counts as not complete.
                    if (resp.contains("\"complete\"")) {
                        val done = try { JSONObject(resp).optBoolean("complete") } catch (e: Exception) { false }
                        if (done) completeResp.set(resp)
                    }
                }
            } finally {
                onInFlight(inFlight.decrementAndGet())
            }
        } finally {
            sem.release()
        }
    }
}.awaitAll()
