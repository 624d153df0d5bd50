/*
 * Uploads an avatar file for an entity in chunks and resumes from whatever the server already
 * holds. It checks the inputs, reads the file's name and size through the content resolver, and
 * hashes it with SHA-256. It then posts an init handshake with this metadata and asks a status
 * endpoint which chunk indices have already arrived. Missing chunks go out in order through
 * NetworkService.uploadOneEntityAvatarChunkWithRetry, with a cancellation check and a progress
 * report around each one. The result is the last non-empty name returned by a chunk response.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Returns null on an empty token or id, an unknown or oversized file, a blank hash, a failed init,
 * a failed chunk or cancellation. A failed status check is only logged, and the upload then starts
 * from chunk 0. The init and status requests send the token both as a bearer header and as an
 * auth_token cookie.
 */
private suspend fun uploadEntityAvatarChunked(
    token: String,
    entity: String,
    idValue: String,
    idParam: String,
    context: Context,
    fileUri: Uri,
    chunkSize: Int,
    initPath: String,
    statusPath: String,
    onProgress: (uploaded: Int, total: Int, progress: Int) -> Unit,
    isCancelled: () -> Boolean,
    chunkPath: String,
    maxRetries: Int,
    responseField: String,
): String? {
    if (token.isEmpty()) {
        NetworkService.logError("upload${entity}AvatarChunked: توکن خالیه"); return null
    }
    if (idValue.isEmpty()) {
        NetworkService.logError("upload${entity}AvatarChunked: $idParam خالیه"); return null
    }

    // ---- metadata از Uri ----
    val fileName = try {
        // تلاش برای گرفتن display name از Content Resolver
        val cursor = context.contentResolver.query(fileUri, null, null, null, null)
        val displayName = cursor?.use {
            val nameIdx = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && nameIdx >= 0) it.getString(nameIdx) else null
        }
        // The name comes from the display name first, then the URI's last path segment, then
        // "avatar.jpg". Any exception from the query also falls back to "avatar.jpg".
        displayName ?: fileUri.lastPathSegment ?: "avatar.jpg"
    } catch (_: Exception) {
        "avatar.jpg"
    }
    val totalSize = try {
        // A null descriptor or an exception yields -1, and the size check below rejects it.
        context.contentResolver.openAssetFileDescriptor(fileUri, "r")?.use { it.length } ?: -1L
    } catch (_: Exception) { -1L }

    if (totalSize <= 0) {
        Log.e("NetworkService", "❌ $entity avatar: file size unknown"); return null
    }
    // سقف حجم: 30MB
    if (totalSize > 31457280L) {
        Log.e("NetworkService", "❌ $entity avatar: حجم > 30MB"); return null
    }

    // A chunk size of zero or less leaves the choice to pickAdaptiveChunkSize, based on the file
    // size.
    val effectiveChunkSize = if (chunkSize > 0) chunkSize else NetworkService.pickAdaptiveChunkSize(totalSize)
    // This is ceiling division. For example, 2,500,000 bytes with 1,048,576-byte chunks gives
    // 3,548,575 / 1,048,576 = 3 chunks, and the last chunk is partial.
    val totalChunks = ((totalSize + effectiveChunkSize - 1) / effectiveChunkSize).toInt()

    Log.d("NetworkService", "🖼️ $entity avatar chunked: $idParam=$idValue size=${totalSize / 1024}KB chunks=$totalChunks file=$fileName")

    // ---- sha256 ----
    val expectedSha256 = try { NetworkService.computeUriSha256(context, fileUri) } catch (_: Exception) { "" }
    // A hashing exception becomes an empty string, so it stops the upload here.
    if (expectedSha256.isBlank()) {
        Log.e("NetworkService", "❌ $entity avatar: sha256 لوکال خالی"); return null
    }

    // ---- init handshake ----
    val initOk = try {
        val payload = JSONObject().apply {
            put(idParam, idValue)
            put("fileName", fileName)
            put("totalSize", totalSize)
            put("totalChunks", totalChunks)
            put("chunkSize", effectiveChunkSize.toLong())
            put("expectedSha256", expectedSha256)
        }.toString()
        val url = URL("${NetworkService.BASE_URL}/$initPath")
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true
            connectTimeout = 15000; readTimeout = 15000
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        conn.outputStream.use { it.write(payload.toByteArray(Charsets.UTF_8)) }
        val code = conn.responseCode
        // Only HTTP 200 counts as success. The response body is read and then discarded.
        if (code != 200) {
            val errorText = try { conn.errorStream?.bufferedReader()?.readText() } catch (_: Exception) { null }
            Log.e("NetworkService", "❌ $initPath HTTP $code: ${errorText?.take(200)}")
            conn.disconnect(); false
        } else {
            conn.inputStream.bufferedReader().readText()
            conn.disconnect()
            true
        }
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ $initPath error: ${e.message}"); false
    }
    if (!initOk) {
        Log.e("NetworkService", "❌ $entity avatar: init handshake شکست خورد"); return null
    }

    // ---- check status برای resume ----
    val receivedChunks = mutableSetOf<Int>()
    try {
        // This is a GET request, and the file name and id are URL-encoded as query parameters.
        val statusUrl = "${NetworkService.BASE_URL}/$statusPath?fileName=${URLEncoder.encode(fileName, "UTF-8")}&$idParam=${URLEncoder.encode(idValue, "UTF-8")}"
        val conn = (URL(statusUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10000; readTimeout = 10000
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Cookie", "auth_token=$token")
        }
        val code = conn.responseCode
        if (code == 200) {
            // The finally block disconnects even when reading fails. A JSON parse error goes to
            // the catch below, and any indices collected up to that point stay in the set.
            val json = JSONObject(try { conn.inputStream.bufferedReader().readText() } finally { conn.disconnect() })
            // Listed indices are used only when the server reports that the upload exists.
            if (json.optBoolean("exists", false)) {
                json.optJSONArray("receivedChunks")?.let { arr ->
                    for (i in 0 until arr.length()) receivedChunks.add(arr.getInt(i))
                }
            }
        } else {
            conn.disconnect()
        }
    } catch (e: Exception) {
        Log.w("NetworkService", "⚠️ $entity avatar: خطا در check status: ${e.message}")
    }

    // If the server already holds every chunk, the last one is sent again so its reply carries the name.
    if ((0 until totalChunks).all { it in receivedChunks }) receivedChunks.remove(totalChunks - 1)

    // For example, if 2 of 5 chunks are already received, progress starts at 2 * 100 / 5 = 40.
    onProgress(receivedChunks.size, totalChunks,
        receivedChunks.size * 100 / totalChunks.coerceAtLeast(1))

    var lastAvatarFilename: String? = null
    var uploadedCount = receivedChunks.size

    for (ci in 0 until totalChunks) {
        if (ci in receivedChunks) continue
        // Cancellation returns null without sending anything more, so the chunks already stored on
        // the server are still there for a later resume.
        if (isCancelled()) {
            Log.w("NetworkService", "⏸️ $entity avatar: متوقف شد در chunk $ci/$totalChunks"); return null
        }
        // Retrying is handled inside the helper. A null result means every attempt failed, and the
        // whole upload is aborted.
        val chunkFile = NetworkService.uploadOneEntityAvatarChunkWithRetry(
            context = context, fileUri = fileUri,
            fileName = fileName, idParam = idParam, idValue = idValue,
            chunkIndex = ci, totalChunks = totalChunks, chunkSize = effectiveChunkSize,
            token = token, chunkPath = chunkPath, entity = entity,
            maxRetries = maxRetries, responseField = responseField
        ) ?: run {
            Log.e("NetworkService", "❌ $entity avatar chunk $ci شکست خورد"); return null
        }
        // Only a non-empty chunk response replaces the stored name.
        if (chunkFile.isNotEmpty()) lastAvatarFilename = chunkFile
        uploadedCount++
        onProgress(uploadedCount, totalChunks,
            if (totalChunks > 0) (uploadedCount * 100 / totalChunks) else 0)
    }

    Log.d("NetworkService", "✅ $entity avatar chunked upload کامل: $fileName → $lastAvatarFilename")
    // This is null when no chunk response carried a non-empty name.
    return lastAvatarFilename
}
