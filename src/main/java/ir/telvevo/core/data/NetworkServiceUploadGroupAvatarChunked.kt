package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * آپلود avatar گروه به صورت chunked.
 *
 * Flow:
 *   1. خواندن metadata (size, fileName) — حداکثر 5MB.
 *   2. محاسبه‌ی sha256 و init handshake (sendInitGroupAvatarUpload).
 *   3. (resume-aware) fetch لیست chunkهای موجود روی سرور و skip کردن.
 *   4. آپلود chunkهای ناقص با progress callback + cancel check + retry.
 *   5. برگشت آخرین نتیجه‌ی غیرخالی سرور یا null.
 *
 * @param token مقدار auth_token
 * @param groupId شناسه‌ی گروه
 * @param context Android context برای contentResolver
 * @param fileUri Uri فایل
 * @param chunkSize اگر <= 0 باشد از pickAdaptiveChunkSize(totalSize) استفاده می‌شود
 * @param onProgress فراخوانی (uploadedChunks, totalChunks, percent) برای نمایش
 * @param isCancelled چک cancellation قبل از هر chunk
 * @param maxRetries retry per chunk
 * @return آخرین مقدار غیرخالی برگشتی از سرور برای chunkها یا null اگر شکست
 */
suspend fun NetworkService.uploadGroupAvatarChunked(
    token: String,
    groupId: String,
    context: Context,
    fileUri: Uri,
    chunkSize: Int = -1,
    onProgress: (Int, Int, Int) -> Unit = { _, _, _ -> },
    isCancelled: () -> Boolean = { false },
    maxRetries: Int
): String? = withContext(Dispatchers.IO) {
    if (token.isEmpty()) {
        logError("uploadGroupAvatarChunked: توکن خالیه")
        return@withContext null
    }
    if (groupId.isEmpty()) {
        logError("uploadGroupAvatarChunked: groupId خالیه")
        return@withContext null
    }

    // The display name falls back to the last path segment, then to "avatar.jpg", which is also
    // used on any query error.
    val fileName: String = try {
        val cursor = context.contentResolver.query(fileUri, null, null, null, null)
        cursor?.use {
            val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && idx >= 0) it.getString(idx) else null
        } ?: fileUri.lastPathSegment ?: "avatar.jpg"
    } catch (e: Exception) { "avatar.jpg" }

    val totalSize: Long = try {
        val afd = context.contentResolver.openAssetFileDescriptor(fileUri, "r")
        afd?.use { it.length } ?: -1L
    } catch (e: Exception) { -1L }
    // This rejects both an unknown length (-1) and an empty file.
    if (totalSize <= 0) {
        Log.e("NetworkService", "❌ group avatar: file size unknown")
        return@withContext null
    }
    // 5 MB
    if (totalSize > 5_242_880L) {
        Log.e("NetworkService", "❌ group avatar: حجم > 5MB")
        return@withContext null
    }

    val finalChunkSize: Int = if (chunkSize > 0) chunkSize else {
        pickAdaptiveChunkSize(totalSize)
    }
    val size = finalChunkSize.toLong()
    // Ceiling division, so a partial tail still counts as one chunk: 1,000,000 bytes in
    // 262,144-byte chunks gives (1,000,000 + 262,143) / 262,144 = 4.
    val totalChunks: Int = ((totalSize + size - 1) / size).toInt()
    Log.d("NetworkService", "🖼️ group avatar chunked: groupId=$groupId size=${totalSize / 1024}KB chunks=$totalChunks file=$fileName")

    // Phase 1: sha256 + init handshake
    val fileHash: String = try {
        NetworkService.computeUriSha256(context, fileUri)
    } catch (e: Exception) { "" }
    // A hash error is turned into a blank string, so it stops the upload before the handshake.
    if (fileHash.isBlank()) {
        Log.e("NetworkService", "❌ group avatar: sha256 لوکال خالی")
        return@withContext null
    }
    val initOk = sendInitGroupAvatarUpload(
        groupId,
        fileName,
        token,
        totalSize,
        totalChunks,
        finalChunkSize,
        fileHash
    )
    if (!initOk) {
        Log.e("NetworkService", "❌ group avatar: init handshake شکست خورد")
        return@withContext null
    }

    // Phase 2: resume-aware fetch
    val receivedSet = mutableSetOf<Int>()
    // A failed status check is not fatal; the set stays empty and every chunk is sent.
    try {
        val rawUrl = "$BASE_URL/check_group_avatar_upload_status?fileName=${URLEncoder.encode(fileName, "UTF-8")}&groupId=${URLEncoder.encode(groupId, "UTF-8")}"
        val conn = URL(rawUrl).openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Cookie", "auth_token=$token")
        val code = conn.responseCode
        if (code == 200) {
            val response = try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() }
            val json = JSONObject(response)
            if (json.optBoolean("exists")) {
                val arr = json.optJSONArray("receivedChunks")
                if (arr != null) {
                    // Duplicate indices from the server collapse in the set.
                    for (i in 0 until arr.length()) receivedSet.add(arr.getInt(i))
                }
            }
        } else {
            conn.disconnect()
        }
    } catch (e: Exception) {
        Log.w("NetworkService", "⚠️ group avatar: خطا در check status: ${e.message}")
    }
    // If the server already holds every chunk, the last one is sent again so its reply carries the result.
    if ((0 until totalChunks).all { it in receivedSet }) receivedSet.remove(totalChunks - 1)
    // The coerceAtLeast(1) keeps the first percent from dividing by zero.
    onProgress(receivedSet.size, totalChunks, (receivedSet.size * 100 / totalChunks.coerceAtLeast(1)))

    // Phase 3: ارسال chunkهای ناقص
    var uploadedCount = receivedSet.size
    var lastFinalMedium: String? = null

    for (i in 0 until totalChunks) {
        if (receivedSet.contains(i)) continue // already exists → skip
        // Cancellation is checked only before chunks not yet on the server, and it returns null.
        if (isCancelled()) {
            Log.w("NetworkService", "⏸️ group avatar: متوقف شد در chunk $i/$totalChunks")
            return@withContext null
        }
        val result = NetworkService.uploadOneGroupAvatarChunkWithRetry(
            context,
            fileUri,
            fileName,
            groupId,
            i,
            totalChunks,
            finalChunkSize,
            token,
            maxRetries
        )
        if (result == null) {
            Log.e("NetworkService", "❌ group avatar chunk $i شکست خورد")
            return@withContext null
        }
        // An empty result still means the chunk was accepted; only non-empty results replace the
        // kept value, so an earlier one survives.
        if (result.isNotEmpty()) {
            lastFinalMedium = result
        }
        uploadedCount++
        onProgress(uploadedCount, totalChunks, (uploadedCount * 100 / totalChunks))
    }

    Log.d("NetworkService", "✅ group avatar chunked upload کامل: $fileName → $lastFinalMedium")
    // This is null when no sent chunk returned a non-empty value.
    lastFinalMedium
}
