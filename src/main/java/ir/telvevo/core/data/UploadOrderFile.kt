/*
 * Uploads an order file in chunks with resume support. It measures the file and derives the chunk
 * count, then hashes the whole file and registers the upload with sendInitOrderUpload. Next it
 * asks check_order_upload_status which chunk indexes the server already holds and sends the rest
 * in index order through uploadOneOrderChunkWithRetry. The chunk size and count given to the
 * handshake are the same ones used to send chunks, so they stay in step. A failure before the
 * loop, a null chunk result or a cancellation returns false.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * فایل order را به صورت chunk به chunk آپلود می‌کند:
 *   1) محاسبهٔ اندازهٔ فایل و totalChunks
 *   2) محاسبهٔ sha256 محلی (client-side)
 *   3) handshake اولیه با سرور از طریق sendInitOrderUpload
 *   4) دریافت chunk های از قبل دریافت‌شده برای resume
 *   5) ارسال chunk های باقی‌مانده با retry
 *
 * @param chunkSize     0 یا کمتر = انتخاب خودکار
 * @param onProgress    (تعداد انجام‌شده، کل، درصد)
 * @param isCancelled   بررسی لغو توسط کاربر
 * @return true اگر دست‌کم یک chunk با موفقیت ارسال شد
 */
suspend fun uploadOrderFile(
    token: String,
    context: Context, fileUri: Uri, chunkSize: Int,
    filename: String,
    senderUsername: String,
    senderMobile: String,
    receiverUsername: String,
    receiverMobile: String,
    businessType: String,
    onProgress: (done: Int, total: Int, percentage: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int
): Boolean {
    if (token.isEmpty()) {
        Log.e("NetworkService", "❌ order chunked: token خالیه")
        return false
    }

    // ۱) محاسبهٔ فایل
    var fileSize = -1L
    try {
        // The size comes from the asset descriptor's length; an unknown length or any failure
        // leaves -1, which stops the upload below.
        context.contentResolver.openAssetFileDescriptor(fileUri, "r")?.use { it.length }?.let {
            fileSize = it
        }
    } catch (_: Exception) {}
    if (fileSize <= 0L) { Log.e("NetworkService", "❌ order chunked: file size unknown"); return false }
    val effChunk = if (chunkSize > 0) chunkSize else NetworkService.pickAdaptiveChunkSize(fileSize)
    // Ceiling division: 2,500,000 bytes in 1,048,576-byte chunks gives 3,548,575 / 1,048,576 = 3
    // chunks, the last one partial.
    val totalChunks = ((fileSize + effChunk - 1) / effChunk).toInt()
    Log.d("NetworkService", "📦 order chunked: size=${fileSize/1024}KB chunkSize=${effChunk/1024}KB totalChunks=$totalChunks")

    // ۲) sha256 محلی
    val fileHash = try {
        NetworkService.computeUriSha256(context, fileUri)
    } catch (_: Exception) { "" }
    if (fileHash.isBlank()) {
        Log.e("NetworkService", "❌ order chunked: sha256 لوکال خالی")
        return false
    }
    Log.d("NetworkService", "🔐 order client sha256=${fileHash.take(16)}...")

    // ۳) handshake اولیه با سرور
    val initOk = NetworkService.sendInitOrderUpload(
        filename = filename,
        token = token,
        senderUsername = senderUsername,
        senderMobile = senderMobile,
        receiverUsername = receiverUsername,
        receiverMobile = receiverMobile,
        businessType = businessType,
        fileSize = fileSize,
        totalChunks = totalChunks,
        chunkSize = effChunk,
        fileHash = fileHash
    )
    if (!initOk) {
        Log.e("NetworkService", "❌ order chunked: init handshake شکست خورد")
        return false
    }

    // ۴) check-status برای resume
    val alreadyDone = mutableSetOf<Int>()
    // This check is best effort: a non-200 reply, bad JSON or a network error leaves alreadyDone
    // empty, so every chunk is sent.
    try {
        val encodedName = URLEncoder.encode(filename, "UTF-8")
        val statusUrl = URL("${NetworkService.BASE_URL}/check_order_upload_status?fileName=$encodedName")
        val sc = (statusUrl.openConnection() as HttpURLConnection).apply {
            connectTimeout = 10_000; readTimeout = 10_000
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        if (sc.responseCode == 200) {
            val text = try { sc.inputStream.bufferedReader().readText() } finally { sc.disconnect() }
            val json = JSONObject(text)
            if (json.optBoolean("exists")) {
                val arr = json.optJSONArray("receivedChunks")
                // Indexes are taken as the server lists them, and the set drops any duplicates.
                arr?.let { a -> for (i in 0 until a.length()) alreadyDone.add(a.getInt(i)) }
            }
        } else {
            sc.disconnect()
        }
        Log.d("NetworkService", "📦 order chunked: ${alreadyDone.size}/$totalChunks chunk از قبل دریافت‌شده")
    } catch (e: Exception) {
        Log.w("NetworkService", "⚠️ order: خطا در check status: ${e.message}")
    }

    var uploadedCount = alreadyDone.size
    // Starting progress counts resumed chunks: 2 of 5 already received reports 40 percent.
    onProgress(uploadedCount, totalChunks, uploadedCount * 100 / totalChunks.coerceAtLeast(1))

    // ۵) ارسال chunk ها تا نبودن missing
    var anySuccessful = false
    for (idx in 0 until totalChunks) {
        if (idx in alreadyDone) continue
        // Cancellation is checked only between chunks, so a chunk already being sent finishes
        // first.
        if (isCancelled()) return false

        // A null result aborts the whole upload; false still advances progress but does not set
        // anySuccessful.
        val ok = NetworkService.uploadOneOrderChunkWithRetry(
            context, fileUri, filename, idx, totalChunks, effChunk, token, maxRetries
        ) ?: run {
            Log.e("NetworkService", "❌ order chunk $idx شکست خورد")
            return false
        }
        if (ok) anySuccessful = true
        uploadedCount++
        onProgress(uploadedCount, totalChunks, uploadedCount * 100 / totalChunks)
    }

    Log.d("NetworkService", "✅ order chunked upload کامل: $filename (success=$anySuccessful)")
    // When every chunk was already on the server, the loop sends nothing and false is returned.
    return anySuccessful
}
