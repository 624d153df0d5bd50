/*
 * Uploads a picked avatar file to the server in chunks and returns the name the server reports, or
 * null on any failure or cancellation. It reads the display name and size from the content
 * resolver, rejects unknown sizes and files over 5 MB, picks a chunk size, and hashes the file. It
 * then sends an init handshake through NetworkService before any chunk is sent. A status request
 * lists the chunks the server already holds, so only the missing ones are sent, in index order,
 * through NetworkService's retrying chunk uploader. onProgress is called once after the resume
 * check and again after each sent chunk, and isCancelled is polled before each chunk.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONObject

/**
 * آپلود chunked آواتار
 * — resume با check_avatar_upload_status
 */
internal suspend fun uploadAvatarChunked(
    token: String,
    context: Context,
    fileUri: Uri,
    chunkSize: Int,
    onProgress: (uploadedChunks: Int, totalChunks: Int, progress: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int,
): String? {
    // An empty token ends the upload before any file access or request.
    if (token.isEmpty()) {
        NetworkService.logError("uploadAvatar: توکن خالیه! کاربر لاگین نکرده")
        return null
    }

    // ── نام فایل ─────────────────────────────────────────────────────────────
    var fileName = "avatar.jpg"
    // Any lookup error is swallowed and the default name stays; otherwise the display name is
    // used, then the URI's last path segment, then the default.
    try {
        var displayName: String? = null
        context.contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
            val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst() && idx >= 0) displayName = cursor.getString(idx)
        }
        fileName = displayName ?: fileUri.lastPathSegment ?: fileName
    } catch (_: Exception) {}

    // ── حجم فایل ─────────────────────────────────────────────────────────────
    var totalSize = -1L
    // A null descriptor or any error leaves the size at -1, which the check below rejects.
    try {
        totalSize = context.contentResolver.openAssetFileDescriptor(fileUri, "r")?.use {
            it.length
        } ?: -1L
    } catch (_: Exception) {}

    if (totalSize <= 0) {
        Log.e("NetworkService", "❌ avatar chunked: file size unknown")
        return null
    }
    // سقف ۵ مگابایت
    if (totalSize > 5_242_880L) {
        Log.e("NetworkService", "❌ avatar chunked: حجم > 5MB")
        return null
    }

    // A non-positive chunkSize lets NetworkService choose one from the file size.
    val uploadChunkSize = if (chunkSize > 0) chunkSize
    else NetworkService.pickAdaptiveChunkSize(totalSize)
    // Ceiling division: 1,000,000 bytes with 262,144-byte chunks gives (1,000,000 + 262,143) /
    // 262,144 = 4 chunks, the last one partial; a positive size always yields at least 1.
    val totalChunks = ((totalSize + uploadChunkSize - 1L) / uploadChunkSize).toInt()

    Log.d("NetworkService", "🖼️ avatar chunked: size=${totalSize/1024}KB " +
            "chunkSize=${uploadChunkSize/1024}KB totalChunks=$totalChunks file=$fileName")

    // ── SHA-256 برای integrity ────────────────────────────────────────────────
    val sha256 = try { NetworkService.computeUriSha256(context, fileUri) } catch (_: Exception) { "" }
    // A failed or blank hash aborts before the handshake, since init sends the hash.
    if (sha256.isBlank()) {
        Log.e("NetworkService", "❌ avatar chunked: sha256 لوکال خالی")
        return null
    }
    Log.d("NetworkService", "🔐 avatar client sha256=${sha256.take(16)}...")

    // ── init handshake ────────────────────────────────────────────────────────
    val initOk = NetworkService.sendInitAvatarUpload(
        fileName = fileName, token = token,
        totalSize = totalSize, totalChunks = totalChunks,
        chunkSize = uploadChunkSize, sha256 = sha256
    )
    if (!initOk) {
        Log.e("NetworkService", "❌ avatar chunked: init handshake شکست خورد")
        return null
    }

    // ── resume: چک کن چه چیزایی قبلاً رسیده ──────────────────────────────────
    val receivedChunks = mutableSetOf<Int>()
    // Any error here is logged and the upload goes on from chunk 0 with an empty set; a non-200
    // reply also leaves the set empty.
    try {
        val energyParam = URLEncoder.encode(fileName, "UTF-8")
        val ctlUrl = "${NetworkService.BASE_URL}/check_avatar_upload_status?fileName=$energyParam"
        val conn = (URL(ctlUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10_000; readTimeout = 10_000
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        if (conn.responseCode == 200) {
            val resp = try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() }
            val json = JSONObject(resp)
            // Indices are taken only when the server reports that the upload exists.
            if (json.optBoolean("exists")) {
                val arr = json.optJSONArray("receivedChunks")
                if (arr != null) {
                    for (i in 0 until arr.length()) receivedChunks.add(arr.getInt(i))
                }
            }
        } else { conn.disconnect() }
        Log.d("NetworkService", "🖼️ avatar chunked: ${receivedChunks.size}/$totalChunks chunk از قبل دریافت‌شده")
    } catch (e: Exception) {
        Log.w("NetworkService", "⚠️ avatar: خطا در check status — از ابتدا شروع: ${e.message}")
    }

    // If the server already holds every chunk, the last one is sent again so its reply carries the name.
    if ((0 until totalChunks).all { it in receivedChunks }) receivedChunks.remove(totalChunks - 1)

    // Reports the resumed state first; for example, 3 of 4 chunks already held gives 3 * 100 / 4 =
    // 75.
    onProgress(receivedChunks.size, totalChunks,
        receivedChunks.size * 100 / totalChunks.coerceAtLeast(1))

    // ── آپلود هر chunk ────────────────────────────────────────────────────────
    var uploadedChunks = receivedChunks.size
    var lastFileName: String? = null

    for (chunkIndex in 0 until totalChunks) {
        if (chunkIndex in receivedChunks) continue

        // Cancellation is checked only between chunks, so a chunk already in progress finishes
        // before the upload stops.
        if (isCancelled()) {
            Log.w("NetworkService", "⏸️ avatar: آپلود توسط کاربر متوقف شد در chunk $chunkIndex/$totalChunks")
            return null
        }

        // Gives null after maxRetries failed attempts; otherwise it gives the name from the reply,
        // which may be empty.
        val resultFileName = NetworkService.uploadOneAvatarChunkWithRetry(
            context = context, fileUri = fileUri, fileName = fileName,
            chunkIndex = chunkIndex, totalChunks = totalChunks,
            chunkSize = uploadChunkSize, token = token, maxRetries = maxRetries
        )
        if (resultFileName == null) {  // null = شکست خورد
            Log.e("NetworkService", "❌ avatar chunk $chunkIndex شکست خورد بعد از ${maxRetries} تلاش")
            return null
        }

        // An empty name still counts as a successful chunk, but it keeps the last non-empty name.
        // If no chunk returns a name, the result is null.
        if (resultFileName.isNotEmpty()) lastFileName = resultFileName
        uploadedChunks++
        onProgress(uploadedChunks, totalChunks, uploadedChunks * 100 / totalChunks)
    }

    Log.d("NetworkService", "✅ avatar chunked upload کامل: $fileName → $lastFileName")
    return lastFileName
}
