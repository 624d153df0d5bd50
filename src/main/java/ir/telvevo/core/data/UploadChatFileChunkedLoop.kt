/*
 * Uploads one chat attachment to the server in chunks and resumes across repeated rounds until it
 * is complete. It first measures the file, derives the chunk count, reads the login token from
 * Room and hashes the file. Each round then checks that the file is still readable, sends an init
 * request, asks the server which chunk indices it already holds, and uploads only the missing ones
 * in parallel under a semaphore. It finishes by parsing the last chunk response or calling the
 * verify endpoint. Across rounds, the error count drives the backoff, the success count tunes the
 * parallelism and the highest reported count keeps progress from going backwards.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withPermit

/**
 * حلقهٔ ارسال **پیوستِ چت** به‌صورت چانکی:
 * ۱. محاسبهٔ اندازهٔ فایل از URI (بدون باز کردن آن در RAM)
 * ۲. انتخاب چانک‌سایز (در صورت 0 بودن، تطبیقی)
 * ۳. محاسبهٔ SHA-256 فایل
 * ۴. ارسال init_chat_upload
 * ۵. خواندن receivedChunks (check_chat_upload_status)
 * ۶. ارسال موازی چانک‌های ناقص (Semaphore)
 * ۷. بررسی پاسخ آخر یا verify_chat_upload_complete
 */
suspend fun NetworkService.uploadChatFileChunked(
    context: Context,
    uri: Uri,
    fileName: String,
    senderUsername: String,
    senderMobile: String,
    receiverUsername: String,
    receiverMobile: String,
    viewOnce: Boolean = false,
    viewOnceKey: String = "",
    isCancelled: () -> Boolean = { false },
    onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> },      // (uploaded, total, percent)
    chunkSize: Int = 0,
    onInFlight: (Int) -> Unit = {},                // تعداد چانک‌های در حال ارسال
    maxRetries: Int = 3,
    onPermanentError: (String) -> Unit = {},
): ChatChunkedUploadResult? {
    val fileUri = uri
    val filename = fileName
    val baseUrl = ServerConfig.getBaseUrl(context)

    // ─── مرحلهٔ ۱: محاسبهٔ اندازهٔ فایل از URI بدون باز کردن آن در RAM ───
    val fileSize = try {
        // A file URI is measured with File.length. Any other URI uses the asset descriptor length,
        // which can itself be unknown (-1). A null descriptor or any exception also gives -1.
        if (fileUri.scheme == "file" && fileUri.path != null) {
            File(fileUri.path!!).length()
        } else {
            context.contentResolver.openAssetFileDescriptor(fileUri, "r")?.use { afd ->
                afd.length
            } ?: -1L
        }
    } catch (e: Exception) {
        -1L
    }

    // Empty files and files of unknown size are rejected before any token lookup or network call.
    if (fileSize <= 0) {
        Log.e("NetworkService", "❌ chunked upload: file size unknown (uri=$fileUri, scheme=${fileUri.scheme})")
        return null
    }

    // چانک‌سایز: 0 یا کمتر = انتخاب تطبیقی بر اساس اندازهٔ فایل
    val chunkSize = if (chunkSize <= 0) NetworkService.pickAdaptiveChunkSize(fileSize) else chunkSize
    // Ceiling division, so the last chunk holds the remainder. For example, 2,500,000 bytes with
    // 1,048,576-byte chunks gives 3,548,575 / 1,048,576 = 3 chunks.
    val totalChunks = ((fileSize + chunkSize - 1) / chunkSize).toInt()

    Log.d("NetworkService", "📊 chat chunked: size=${fileSize / 1024}KB chunkSize=${chunkSize / 1024}KB totalChunks=$totalChunks")

    // ─── مرحلهٔ ۲: دریافت token احراز هویت از Room ───
    val jwtToken = try {
        // A failed read becomes null and is rejected by the blank check just below, so no request
        // is ever sent without a token.
        val dao = AppDatabase.getInstance(context).userProfileDao()
        dao.getToken()
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ chat chunked: خواندن token شکست خورد: ${e.message}")
        null
    }
    if (jwtToken.isNullOrBlank()) {
        Log.e("NetworkService", "❌ chat chunked: token یافت نشد — لطفا login کنید")
        return null
    }

    // ─── مرحلهٔ ۳: محاسبهٔ SHA-256 ───
    val clientSha256 = try {
        // A null hash becomes blank and is rejected at the next check, while a thrown exception
        // returns null here directly.
        NetworkService.computeUriSha256(context, fileUri) ?: ""
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ chat chunked: محاسبه sha256 لوکال شکست خورد: ${e.message}")
        return null
    }
    if (clientSha256.isBlank()) {
        Log.e("NetworkService", "❌ chat chunked: sha256 لوکال خالی")
        return null
    }
    Log.d("NetworkService", "🔐 client sha256=${clientSha256.take(16)}...")

    // ─── مرحلهٔ ۴-۷: init → status → upload چانک‌های ناقص → verify (تا ۳۰ دقیقه) ───
    val maxWaitMs = 30 * 60 * 1000L   // حداکثر ۳۰ دقیقه انتظار برای وصل‌دوباره
    // The deadline starts after hashing and is only checked before a backoff pause, so it ends the
    // loop only after a round that raised the error count.
    val deadline = System.currentTimeMillis() + maxWaitMs
    // Round counter, used in logs and to skip the backoff before the first round.
    var completeRound = 0
    // Highest chunk count already passed to onProgress, shared by every round and every chunk
    // coroutine.
    var reportedChunks = 0
    var consecutiveFrameErrors = 0
    // Starting parallelism for the first round's semaphore; it is adjusted after each round.
    var currentInFlight = 4

    while (true) {   // تا انصراف، ردِ دائمی، پایان مهلت یا تکمیل آپلود
        if (isCancelled()) return null
        // اگر دور قبل خطای ارسال داشته، قبل از شروع دور جدید کمی مکث کن (backoff)
        if (completeRound > 0 && consecutiveFrameErrors > 0) {
            if (System.currentTimeMillis() > deadline) {
                Log.d("NetworkService", "⏳ chat chunked: مهلتِ ۳۰ دقیقه — در صف می ماند تا وصلِ دوباره (" + filename + ")")
                return null
            }
            // Exponential pause capped at 15 s: 1 error waits 1 s, 2 wait 2 s, 3 wait 4 s and 4
            // wait 8 s; 5 or more would be 16 s and are capped to 15 s.
            val backoff = (1000L * (1L shl (consecutiveFrameErrors - 1).coerceAtMost(4)))
                .coerceAtMost(15_000L)
            Log.w("NetworkService", "🌐 chat chunked: دور ${completeRound + 1} بعد از ${backoff / 1000}ث (${filename})")
            // مکث در گام‌های 500ms تا انصراف سریع دیده شود
            var waited = 0L
            // The pause runs in 500 ms steps so a cancellation is noticed within half a second.
            while (waited < backoff) {
                if (isCancelled()) return null
                kotlinx.coroutines.delay(500L)
                waited += 500L
            }
        }

        completeRound++

        // اگر فایل دیگر قابل خواندن نیست، ادامه بی‌فایده است
        val readable = try {
            // The stream is opened and closed right away only to probe access, because a revoked
            // or deleted URI makes every chunk read fail.
            val stream = context.contentResolver.openInputStream(fileUri)
            if (stream != null) {
                stream.close()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
        if (!readable) {
            Log.e("NetworkService", "❌ chat chunked: فایل دیگر قابلِ خواندن نیست ($fileUri) — توقف")
            NetworkService.chatUploadDiag(
                context, jwtToken,
                "file UNREADABLE — stop (scheme=" + fileUri.scheme + ") " + filename
            )
            return null
        }

        // ─── مرحلهٔ ۴: init_chat_upload (در هر دور) ───
        val initOkLocal = sendInitChatUploadRequest(
            filename,
            senderUsername,
            senderMobile,
            receiverUsername,
            receiverMobile,
            fileSize,
            totalChunks,
            chunkSize.toLong(),
            clientSha256,
            jwtToken,
            isCancelled,
            4,
            baseUrl,
        )
        if (!initOkLocal) {
            Log.w("NetworkService", "⚠️ chat chunked: init نرسید (دور $completeRound)")
            consecutiveFrameErrors++
            continue
        }

        // ─── مرحلهٔ ۵: خواندن receivedChunks (check_chat_upload_status) ───
        val receivedSet = LinkedHashSet<Int>()
        try {
            val encodedFileName = java.net.URLEncoder.encode(filename, "UTF-8")
            val encodedSenderMobile = java.net.URLEncoder.encode(senderMobile, "UTF-8")
            // The upload is identified by file name, sender mobile and receiver mobile, each
            // URL-encoded.
            val statusUrl = "$baseUrl/check_chat_upload_status?fileName=$encodedFileName&senderMobile=$encodedSenderMobile&receiverMobile=${java.net.URLEncoder.encode(receiverMobile, "UTF-8")}"
            val conn = java.net.URL(statusUrl).openConnection() as java.net.HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            // The token goes both in the Bearer header and as the auth_token cookie.
            conn.setRequestProperty("Authorization", "Bearer $jwtToken")
            conn.setRequestProperty("Cookie", "auth_token=$jwtToken")
            // A non-200 status is not an error: the set stays empty and every chunk is treated as
            // missing. Only exceptions, including JSON parse errors, abort the round.
            if (conn.responseCode == 200) {
                val resp = try { conn.inputStream.bufferedReader().use { it.readText() } } finally { conn.disconnect() }
                val json = org.json.JSONObject(resp)
                // When "exists" is false, nothing is held on the server and the set stays empty.
                if (json.optBoolean("exists")) {
                    val arr = json.optJSONArray("receivedChunks")
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            receivedSet.add(arr.getInt(i))
                        }
                    }
                }
            } else {
                conn.disconnect()
            }
            val missingCount = (0 until totalChunks).count { it !in receivedSet }
            Log.d("NetworkService", "📊 chunked: ${receivedSet.size}/$totalChunks chunk از قبل دریافت\u200cشده (missing=$missingCount)")
        } catch (e: Exception) {
            Log.w("NetworkService", "⚠️ check status نرسید (دور $completeRound): ${e.message}")
            // Leaving here grows consecutiveFrameErrors, so the next round starts after a backoff
            // pause and the deadline check.
            consecutiveFrameErrors++
            continue
        }

        // The divisor is guarded against zero. For example, 3 received out of 8 gives 300 / 8 = 37
        // percent.
        val percent = (receivedSet.size * 100 / if (totalChunks < 1) 1 else totalChunks)
        // گزارشِ پیشرفت: تعداد چانک‌هایی که سرور دریافت کرده
        if (receivedSet.size >= reportedChunks) {
            onProgress(receivedSet.size, totalChunks, percent)
        }
        val missingChunks = (0 until totalChunks).filter { it !in receivedSet }

        // ─── مرحلهٔ ۶: ارسال موازی چانک‌های ناقص (Semaphore) ───
        // appError = ردِ دائمیِ سرور (توقف کامل)، frameFailure = خطای ارسال (دور بعد با backoff)
        val completed       = java.util.concurrent.atomic.AtomicInteger(receivedSet.size)
        val frameFailure    = java.util.concurrent.atomic.AtomicBoolean(false)
        val lastResponse    = java.util.concurrent.atomic.AtomicReference<String?>(null)
        val inFlight        = java.util.concurrent.atomic.AtomicInteger(0)
        val roundSuccesses  = java.util.concurrent.atomic.AtomicInteger(0)
        val appError        = java.util.concurrent.atomic.AtomicReference<String?>(null)
        // A new semaphore is built each round with the parallelism adjusted by the previous round.
        val uploadSem       = kotlinx.coroutines.sync.Semaphore(currentInFlight)

        try {
            kotlinx.coroutines.coroutineScope {
                for (chunkIndex in missingChunks) {
                    // One coroutine is launched per missing chunk, but only as many as the
                    // semaphore allows are inside the send loop at once.
                    launch {
                        uploadSem.withPermit {
                            var attempt = 0
                            // Each chunk gets up to maxRetries attempts and stops early on
                            // cancellation or once any chunk has recorded a permanent error. With
                            // maxRetries of 0 or less, no attempt is made and the chunk is marked
                            // failed.
                            while (attempt < maxRetries && !isCancelled() && appError.get() == null) {
                                attempt++
                                onInFlight(inFlight.incrementAndGet())
                                val sendResult = try {
                                    NetworkService.uploadChatChunk(
                                        context, fileUri, filename, chunkIndex, totalChunks, chunkSize,
                                        senderUsername, senderMobile, receiverUsername, receiverMobile,
                                        jwtToken, viewOnce, viewOnceKey, isCancelled,
                                    )
                                } finally {
                                    onInFlight(inFlight.decrementAndGet())
                                }
                                val permanent = sendResult.permanentError
                                if (permanent != null) {
                                    // Setting appError makes the other chunks leave their retry
                                    // loops; the whole upload ends after the scope finishes.
                                    appError.set(permanent)
                                    return@withPermit
                                }
                                if (sendResult.success) {
                                    roundSuccesses.incrementAndGet()
                                    val uploaded = completed.incrementAndGet()
                                    // lastResponse keeps the body of whichever success wrote last,
                                    // not necessarily the highest chunk index.
                                    sendResult.responseBody?.let { lastResponse.set(it) }
                                    // Only counts above the last reported value reach onProgress.
                                    if (uploaded > reportedChunks) {
                                        reportedChunks = uploaded
                                        onProgress(
                                            uploaded, totalChunks,
                                            uploaded * 100 / if (totalChunks < 1) 1 else totalChunks
                                        )
                                    }
                                    return@withPermit
                                }
                            }
                            // Reached after retries run out, or when the loop exits through
                            // cancellation or another chunk's permanent error.
                            Log.w("NetworkService", "⚠️ chat chunked: chunk $chunkIndex failed (round $completeRound)")
                            frameFailure.set(true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // خطای ارسال موازی به‌عنوان خطای ارسال (frameFailure) حساب می‌شود
            Log.w("NetworkService", "⚠️ ارسالِ موازیِ تکه ها خطا داد (دور $completeRound): ${e.message}")
            // An exception escaping the coroutine scope is treated like a failed chunk, so the
            // round is retried.
            frameFailure.set(true)
        }

        if (isCancelled()) return null

        // رده‌بندی error پس از اتمام تمام chunks
        val permanentError = appError.get()
        if (permanentError != null) {
            Log.e("NetworkService", "❌ chat chunked: ردِ دائمیِ سرور — توقف ($permanentError)")
            NetworkService.chatUploadDiag(
                context, jwtToken,
                "PERMANENT reject — stop: " + permanentError + " (" + filename + ")"
            )
            onPermanentError(permanentError)
            return null
        }
        // Any success in the round clears the error streak, even if some chunks failed. Only a
        // round with failures and no successes lengthens the next backoff.
        if (roundSuccesses.get() > 0) {
            consecutiveFrameErrors = 0
        } else if (frameFailure.get()) {
            consecutiveFrameErrors++
        }

        // تعداد ارسال همزمان: بعد از خطا کم، بعد از موفقیتِ کافی زیاد (حداکثر ۱۲)
        if (frameFailure.get()) {
            currentInFlight = maxOf(1, currentInFlight - 1)
        } else if (roundSuccesses.get() >= currentInFlight) {
            currentInFlight = (currentInFlight + 2).coerceAtMost(12)
        }

        // ─── مرحلهٔ ۷: بررسی پاسخ آخر یا verify_chat_upload_complete ───
        val finalSummary = lastResponse.get() ?: ""
        // With failures and no response body there is nothing to judge, so the next round rechecks
        // the status.
        if (frameFailure.get() && finalSummary.isBlank()) {
            // هیچ جوابی از سرور نیامد — دور بعد
            continue
        }
        // The final chunk's body counts as done only if it says complete and carries a non-blank
        // sha256.
        val allOk = parseChunkedResult(finalSummary, fileSize, chunkSize.toLong(), totalChunks)
        if (allOk != null && allOk.sha256.isNotBlank()) {
            Log.d("NetworkService", "✅ chunked upload کامل: " + filename)
            return allOk
        }
        Log.d("NetworkService", "🔄 chunked: verify_chat_upload_complete (دور " + completeRound + ")")
        // Otherwise the server is asked directly whether the upload is complete.
        val verifyRetry = confirmChatUploadComplete(
            fileSize, chunkSize, jwtToken, filename, senderMobile, receiverMobile, clientSha256, baseUrl
        )
        if (verifyRetry != null && verifyRetry.sha256.isNotBlank()) {
            Log.d("NetworkService", "✅ verify موفق — sha256=" + verifyRetry.sha256.take(16) + "...")
            return verifyRetry
        }
        // The loop starts again from init and status. If no frame errors occurred, there is no
        // pause and no deadline check.
        Log.w("NetworkService", "⚠️ verify هنوز کامل نیست/نرسید (دور $completeRound) — دوباره از check")
    }
}

/**
 * تابع کمکی جهت parse پاسخ چانک آخر
 */
private fun parseChunkedResult(
    finalSummary: String,
    fileSize: Long,
    chunkSize: Long,
    totalChunks: Int,
): ChatChunkedUploadResult? {
    // A blank body yields null, which makes the caller fall back to verification.
    if (finalSummary.isBlank()) return null
    return try {
        val json = org.json.JSONObject(finalSummary)
        // This return leaves the whole function, not just the try block.
        if (!json.optBoolean("complete")) {
            Log.w("NetworkService", "⚠️ chunk آخر complete=false: ${finalSummary.take(200)}")
            return null
        }
        // The server's multi-line summary is written to the log one line at a time.
        val serverSummary = json.optString("server_summary")
        if (serverSummary.isNotBlank()) {
            serverSummary.split("\n").forEach { line -> Log.d("ChatUploadServer", line) }
        }
        // Missing size, chunk size and chunk count fall back to the local values. Missing strings
        // become empty, and an empty sha256 makes the caller treat the result as incomplete.
        ChatChunkedUploadResult(
            json.optString("file_path"),
            json.optLong("file_size", fileSize),
            json.optString("sha256"),
            json.optLong("chunk_size", chunkSize),
            json.optInt("total_chunks", totalChunks),
            json.optString("chunk_path"),
            json.optString("manifest_path"),
            json.optString("manifest_file_name"),
            json.optString("file_token"),
            json.optString("publisher_username"),
        )
    } catch (e: Exception) {
        // Malformed JSON is logged and returns null, sending the caller to the verify request.
        Log.e("NetworkService", "⚠️ parse response آخر شکست خورد: ${e.message}")
        null
    }
}
