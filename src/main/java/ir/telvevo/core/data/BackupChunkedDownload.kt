/*
 * Downloads a platform's backup from the server in chunks into a preallocated file, and can resume
 * through a sidecar progress file. It first fetches a JSON manifest and sizes the output file. It
 * then rechecks chunks recorded as done and fetches each missing chunk at offset index ×
 * chunkSize, saving progress after each one. Once all chunks are written, the SHA-256 of the whole
 * file is compared with the manifest's value. One RandomAccessFile is shared by resume validation
 * and chunk writes.
 */
package ir.telvevo.core.data

import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText
import org.json.JSONObject

/**
 * [NetworkService.downloadBackupChunked] — پیاده نسخه.
 */
internal suspend fun NetworkService.runBackupChunkedDownload(
    platform: String,
    onTotalSize: (Long) -> Unit,
    outputFile: File,
    onProgress: (downloaded: Int, total: Int, percent: Int) -> Unit,
    isCancelled: () -> Boolean,
    token: String,
    maxRetries: Int
): BackupDownloadResult {

    // ─── مرحله ۱: manifest ───────────────────────────
    val manifest: ApkChunkManifest = try {
        val url = URL("$BASE_URL/api/backup/download/chunk-info?platform=$platform")
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 15_000
        conn.readTimeout = 30_000
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Cookie", "auth_token=$token")
        // A 404 means chunked download is not offered and returns NOT_SUPPORTED, so the caller can
        // take another path; any other non-200 code returns FAILED.
        val code = conn.responseCode
        if (code == 404) {
            conn.disconnect()
            Log.w("NetworkService", "↩️ backup download: chunked نیست (سرورِ قدیمی یا بکاپِ inline)")
            return BackupDownloadResult.NOT_SUPPORTED
        }
        if (code != 200) {
            conn.disconnect()
            Log.e("NetworkService", "❌ backup manifest HTTP $code")
            return BackupDownloadResult.FAILED
        }
        // encoding صریح UTF-8.
        val text = conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
        conn.disconnect()
        val o = JSONObject(text)
        val arr = o.getJSONArray("chunks")
        val chunks = ArrayList<ApkChunkPiece>(arr.length())
        for (i in 0 until arr.length()) {
            val c = arr.getJSONObject(i)
            // If an entry has no "index", its position in the array is used; a missing size reads
            // as 0.
            chunks.add(ApkChunkPiece(c.optInt("index", i), c.optString("sha1"), c.optLong("size")))
        }
        ApkChunkManifest(
            fileName = o.optString("fileName"),
            totalSize = o.optLong("totalSize"),
            chunkSize = o.optLong("chunkSize"),
            totalChunks = o.optInt("totalChunks"),
            fullSha256 = o.optString("fullSha256"),
            chunks = chunks
        )
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ backup manifest خطا: " + e.message)
        return BackupDownloadResult.FAILED
    }

    // The loop reads manifest.chunks[i] for every i below totalChunks, so a shorter list would
    // fail there; zero chunks would also divide by zero in the percent calculation.
    if (manifest.totalChunks <= 0 || manifest.chunks.size < manifest.totalChunks) {
        Log.e("NetworkService", "❌ backup manifest ناقص")
        return BackupDownloadResult.FAILED
    }
    Log.d("NetworkService", "📋 backup manifest: ${manifest.totalChunks} چانک، ${manifest.totalSize / 1024}KB")

    // ─── مرحله ۲: Pre-allocate ────────────────────────
    onTotalSize(manifest.totalSize)
    outputFile.parentFile?.let { if (!it.exists()) it.mkdirs() }
    val raf = RandomAccessFile(outputFile, "rw")
    try {
        // The file is sized to totalSize before any writes, so chunks can be written at their
        // offsets in any order; an existing file of the right length is kept for resume.
        if (raf.length() != manifest.totalSize) raf.setLength(manifest.totalSize)
    } catch (e: Exception) {
        try { raf.close() } catch (_: Exception) {}
        Log.e("NetworkService", "❌ backup pre-allocate شکست: " + e.message)
        return BackupDownloadResult.FAILED
    }

    // ─── مرحله ۳: ریزیوم ─────────────────────────
    val progressFile = File(outputFile.absolutePath + ".progress.json")
    // Indices read from the progress file are trusted only if they fall within range and
    // verifyChunkOnDisk accepts the bytes at their offset. For example, chunk 3 with a chunkSize
    // of 1048576 is checked at offset 3145728.
    val completedSet = loadProgressChunks(progressFile).toMutableSet()
    val validated = completedSet.filterTo(mutableSetOf()) { idx ->
        if (idx < 0 || idx >= manifest.totalChunks) return@filterTo false
        val expectedSize = manifest.chunks[idx].size
        verifyChunkOnDisk(raf, idx.toLong() * manifest.chunkSize, expectedSize, manifest.chunks[idx].sha1)
    }
    completedSet.clear(); completedSet.addAll(validated)
    // Percent uses integer division, so 7 of 20 chunks reports 35.
    onProgress(completedSet.size, manifest.totalChunks, completedSet.size * 100 / manifest.totalChunks)

    // ─── مرحله ۴: حلقه دانلود ─────────────────────
    try {
        for (i in 0 until manifest.totalChunks) {
            // Cancelling returns FAILED but keeps the output and progress files, so a later call
            // resumes from the chunks already saved.
            if (isCancelled()) {
                Log.w("NetworkService", "⏸️ backup download متوقف شد در چانک $i")
                try { raf.close() } catch (_: Exception) {}
                return BackupDownloadResult.FAILED
            }
            if (completedSet.contains(i)) continue
            val piece = manifest.chunks[i]
            val ok = downloadOneBackupChunkWithRetry(
                chunkIdx = i, platform = platform, token = token,
                expectedSha1 = piece.sha1, expectedSize = piece.size,
                raf = raf, dstOffset = i.toLong() * manifest.chunkSize,
                maxRetries = maxRetries
            )
            if (!ok) {
                Log.e("NetworkService", "❌ backup چانک $i بعد از $maxRetries تلاش شکست خورد")
                try { raf.close() } catch (_: Exception) {}
                return BackupDownloadResult.FAILED
            }
            completedSet.add(i)
            // Progress is written after every chunk, so a crash loses at most the chunk that was
            // in flight.
            saveProgressChunks(progressFile, completedSet)
            onProgress(completedSet.size, manifest.totalChunks, completedSet.size * 100 / manifest.totalChunks)
        }
    } catch (t: Throwable) {
        // Any throwable, including coroutine cancellation, closes the file and is rethrown
        // unchanged.
        try { raf.close() } catch (_: Exception) {}
        throw t
    }
    try { raf.close() } catch (_: Exception) {}

    // ─── مرحله ۵: هش کامل ─────────────────────────
    val actualSha = sha256HexOfFile(outputFile)
    // A blank fullSha256 skips this check. On a mismatch, both the output file and the progress
    // file are deleted, so the next attempt starts from scratch.
    if (manifest.fullSha256.isNotBlank() && !actualSha.equals(manifest.fullSha256, ignoreCase = true)) {
        Log.e("NetworkService", "❌ backup sha256 mismatch — فایل دور ریخته شد")
        outputFile.delete(); progressFile.delete()
        return BackupDownloadResult.FAILED
    }
    // The progress file is removed on success, so it cannot mark chunks of a later download as
    // done.
    progressFile.delete()
    Log.d("NetworkService", "✅ backup chunked download کامل (sha256 OK)")
    return BackupDownloadResult.SUCCESS
}
