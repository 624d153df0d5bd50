/*
 * Downloads a chat file in chunks into a file sized in advance, and can resume from a saved
 * progress record. It fetches the server manifest and checks the manifest's SHA-256 against the
 * expected value. Chunks recorded by an earlier run are checked again on disk against their SHA-1.
 * Each missing chunk is then downloaded with retries and written at index times chunkSize, and
 * progress is saved after each one. At the end the whole file's SHA-256 must match the manifest,
 * or both the output and the progress file are deleted.
 */
package ir.telvevo.core.data

import android.util.Log
import ir.telvevo.core.database.authToken
import java.io.File
import java.io.RandomAccessFile
import java.net.URLEncoder
import kotlin.math.max

private const val TAG = "NetworkService"

/**
 * Returns true only when every chunk is stored and the full-file hash matches. Any failure or
 * cancellation returns false, and cancellation keeps the progress file for a later call.
 */
internal suspend fun NetworkService.downloadChatFileChunked(
    chunkPath: String,
    manifestPath: String,
    fileToken: String,
    expectedSha256: String,
    outputFile: File,
    onProgress: (downloadedChunks: Int, totalChunks: Int, percent: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int,
): Boolean {
    if (chunkPath.isBlank() || manifestPath.isBlank()) {
        Log.e(TAG, "❌ chat chunked: chunkPath یا manifestPath خالیه")
        return false
    }

    val encodedPath = URLEncoder.encode(chunkPath, "UTF-8")
    val authToken = appContext?.let { authToken(it) }.orEmpty()

    val manifest = fetchChatFileChunkManifest(manifestPath, fileToken) ?: run {
        Log.e(TAG, "❌ chat chunked: manifest گرفته نشد ($manifestPath)")
        return false
    }

    val totalChunks = manifest.totalChunks
    Log.d(
        TAG,
        "📋 chat manifest: $totalChunks chunks, ${manifest.totalSize / 1024 / 1024} MB"
    )

    // The check is case-insensitive and is skipped when expectedSha256 is blank, so a caller
    // without a known hash relies only on the final full-file check.
    if (expectedSha256.isNotBlank() && !manifest.fullSha256.equals(expectedSha256, true)) {
        Log.e(TAG, "❌ sha256 mismatch بین JSON پیام و manifest سرور — فایل سرور تغییر کرده؟")
        return false
    }

    outputFile.parentFile?.let { dir -> if (!dir.exists()) dir.mkdirs() }

    RandomAccessFile(outputFile, "rw").use { raf ->
        try {
            // Sizing the file to totalSize lets chunks be written at any offset in any order, and
            // it truncates a longer leftover file.
            if (raf.length() != manifest.totalSize) {
                raf.setLength(manifest.totalSize)
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ pre-allocate failed: ${e.message}")
            return false
        }

        val progressFile = File(outputFile.absolutePath + ".progress.json")
        // Indices loaded here are trusted only after the check below, since the bytes on disk may
        // have changed since they were saved.
        val doneIndices = loadProgressChunks(progressFile).toMutableSet()

        if (doneIndices.isNotEmpty()) {
            // Keep only previously saved chunks whose bytes on disk still match the manifest
            val validDone = doneIndices.filter { idx ->
                if (idx < 0 || idx >= manifest.totalChunks) return@filter false
                val chunk = manifest.chunks[idx]
                verifyChunkOnDisk(
                    raf = raf,
                    offset = idx.toLong() * manifest.chunkSize,
                    expectedSize = chunk.size,
                    expectedSha1 = chunk.sha1,
                )
            }.toMutableSet()
            if (validDone.size != doneIndices.size) {
                Log.w(
                    TAG,
                    "⚠️ chat resume: ${doneIndices.size - validDone.size} chunk قبلی اعتبار نداشتن"
                )
            }
            doneIndices.clear()
            doneIndices.addAll(validDone)
        }

        Log.d(
            TAG,
            "📊 chat resume: ${doneIndices.size}/$totalChunks chunk از قبل آماده"
        )
        // max(1, totalChunks) avoids division by zero for a manifest with no chunks. For example,
        // 7 of 20 chunks done gives 700 / 20 = 35 percent.
        onProgress(
            doneIndices.size,
            totalChunks,
            doneIndices.size * 100 / max(1, totalChunks)
        )

        for (chunkIdx in 0 until totalChunks) {
            if (isCancelled()) {
                Log.w(TAG, "⏸️ chat chunked متوقف شد در chunk $chunkIdx")
                return false
            }
            // Chunks that passed the disk check above are skipped, so a resumed run downloads only
            // the missing indices.
            if (chunkIdx in doneIndices) continue

            val meta = manifest.chunks[chunkIdx]
            // Offsets assume every chunk except possibly the last is chunkSize bytes long. For
            // example, a chunkSize of 1048576 puts index 3 at byte 3145728.
            val ok = downloadOneChatFileChunkWithRetry(
                encodedChunkPath = encodedPath,
                chunkIdx = chunkIdx,
                expectedSha1 = meta.sha1,
                expectedSize = meta.size,
                raf = raf,
                offset = chunkIdx.toLong() * manifest.chunkSize,
                maxRetries = maxRetries,
                authToken = authToken,
                fileToken = fileToken,
            )
            if (!ok) {
                Log.e(TAG, "❌ chat chunk $chunkIdx بعد از $maxRetries تلاش شکست خورد")
                return false
            }
            doneIndices += chunkIdx
            // Saving after each chunk means a stop or crash loses at most the chunk that was in
            // flight.
            saveProgressChunks(progressFile, doneIndices)
            onProgress(
                doneIndices.size,
                totalChunks,
                doneIndices.size * 100 / totalChunks
            )
        }

        // The handle is released before the file is read again by path for hashing.
        raf.close()
        val fileHash = sha256HexOfFile(outputFile)
        if (!fileHash.equals(manifest.fullSha256, ignoreCase = true)) {
            Log.e(
                TAG,
                "❌ chat SHA-256 mismatch: server=${manifest.fullSha256.take(16)} local=${fileHash.take(16)}"
            )
            // Both files are removed so the next attempt starts over instead of resuming from
            // chunks whose combined hash failed.
            outputFile.delete()
            progressFile.delete()
            return false
        }
        progressFile.delete()
        Log.d(TAG, "✅ chat chunked download کامل: $chunkPath (sha256 verify OK)")
        return true
    }
}
