/*
 * Downloads a file in chunks into a preallocated random-access file and resumes from a progress
 * record stored beside it. A manifest gives the chunk list, chunk size, total size and whole-file
 * SHA-256, which is checked against the expected hash when one is given. Recorded chunks are kept
 * only if they are in range and still verify on disk. Each missing chunk is fetched with retries,
 * then the progress set is saved and reported. Finally the whole file must match the manifest
 * hash.
 */
package ir.telvevo.core.data

import android.util.Log
import java.io.File
import java.io.RandomAccessFile

internal suspend fun downloadBannerChunked(
    baseUrl: String, filename: String, expectedSha256: String, outputFile: File,
    onProgress: (received: Int, total: Int, percent: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int,
): Boolean {
    val manifest = NetworkService.fetchBannerChunkManifest(baseUrl, filename)
    if (manifest == null) {
        Log.e("NetworkService", "❌ banner chunked: manifest گرفته نشد ($filename)")
        return false
    }
    android.util.Log.d("NetworkService", "📋 banner manifest: ${manifest.totalChunks} chunk، ${manifest.totalSize} bytes")

    // A blank expected hash skips this check, and case is ignored so upper- and lowercase hex both
    // match.
    if (expectedSha256.isNotBlank() && !manifest.fullSha256.equals(expectedSha256, ignoreCase = true)) {
        Log.e("NetworkService", "❌ banner sha256 mismatch بینِ آیتم و manifest — فایلِ سرور عوض شده؟")
        return false
    }

    outputFile.parentFile?.let { dir -> if (!dir.exists()) dir.mkdirs() }
    val raf = RandomAccessFile(outputFile, "rw")
    try {
        // Sizing to totalSize up front lets each chunk be written at its own offset, and the
        // handle is closed here because the later finally does not cover this step.
        if (raf.length() != manifest.totalSize) raf.setLength(manifest.totalSize)
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ banner pre-allocate failed: ${e.message}")
        try { raf.close() } catch (_: Exception) {}
        return false
    }

    val progressFile = File(outputFile.absolutePath + ".progress.json")
    var completed = NetworkService.loadProgressChunks(progressFile).toMutableSet()
    if (completed.isNotEmpty()) {
        // keep only recorded chunks that are in range and still verify on disk
        val validated = completed.filter { idx ->
            if (idx < 0 || idx >= manifest.totalChunks) return@filter false
            val expected = manifest.chunks[idx]
            NetworkService.verifyChunkOnDisk(raf, idx.toLong() * manifest.chunkSize, expected.size, expected.sha1)
        }.toMutableSet()
        completed = validated
    }
    val alreadyDone = completed.size
    // maxOf avoids dividing by zero when the manifest lists no chunks; for example, 3 of 8 chunks
    // done gives 37 percent by integer division.
    onProgress(alreadyDone, manifest.totalChunks, (alreadyDone * 100) / maxOf(manifest.totalChunks, 1))

    try {
        for (chunkIdx in 0 until manifest.totalChunks) {
            // Cancelling keeps the progress file, so a later call can resume from it.
            if (isCancelled()) {
                Log.w("NetworkService", "⏸️ banner chunked متوقف شد در chunk $chunkIdx")
                return false
            }
            if (chunkIdx in completed) continue
            val chunkInfo = manifest.chunks[chunkIdx]
            // The offset is the index times chunkSize; for example, chunk 3 with chunkSize 524288
            // starts at byte 1572864, and toLong keeps this from overflowing Int.
            val ok = NetworkService.downloadOneBannerChunkWithRetry(
                baseUrl, filename, chunkIdx, chunkInfo.sha1, chunkInfo.size,
                raf, chunkIdx.toLong() * manifest.chunkSize, maxRetries,
            )
            if (!ok) {
                Log.e("NetworkService", "❌ banner chunk $chunkIdx بعد از $maxRetries تلاش شکست خورد")
                return false
            }
            completed.add(chunkIdx)
            // Saving after every chunk means an interruption loses at most the chunk in flight.
            NetworkService.saveProgressChunks(progressFile, completed)
            onProgress(completed.size, manifest.totalChunks, (completed.size * 100) / manifest.totalChunks)
        }
    } finally { try { raf.close() } catch (_: Exception) {} }

    // By this point the finally block has closed the handle, so hashing reads the finished file.
    val actualSha = NetworkService.sha256HexOfFile(outputFile)
    if (!actualSha.equals(manifest.fullSha256, ignoreCase = true)) {
        Log.e("NetworkService", "❌ banner SHA-256 mismatch: server=${manifest.fullSha256.take(16)} local=${actualSha.take(16)}")
        // Deleting both files makes the next attempt start from nothing rather than resume bad
        // data.
        outputFile.delete(); progressFile.delete()
        return false
    }

    progressFile.delete()
    android.util.Log.d("NetworkService", "✅ banner chunked download کامل: $filename (${manifest.totalChunks} chunk، sha256 OK)")
    return true
}
