/*
 * Downloads an APK chunk by chunk into a pre-sized file, resumes from a saved list of finished
 * chunks, and then checks the whole file against the manifest's SHA-256. fetchApkChunkManifest
 * supplies the chunk count, sizes, per-chunk SHA-1 values and the full hash.
 * downloadOneApkChunkWithRetry writes each missing chunk at its own offset. saveProgressChunks
 * records each chunk as soon as it is written. Every failure returns false and leaves a reason in
 * lastApkDownloadError.
 */
package ir.telvevo.core.data

import android.util.Log

import java.io.File
import java.io.RandomAccessFile

/**
 * دانلود ترتیبی APK در تکه‌ها + هر تکه SHA1، سپس یک‌بار SHA256 کل فایل.
 * پیشرفت بین اجراها در فایل .progress.json کنار APK نگه‌داشته می‌شود.
 */
private suspend fun NetworkService.downloadApkChunked(
    filename: String,
    outputFile: File,
    onProgress: (downloaded: Int, total: Int, percent: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int,
): Boolean {
    // The error is cleared first so that the later isEmpty checks add a generic message only when
    // a callee has not already set a more specific one.
    lastApkDownloadError = ""
    val manifest = fetchApkChunkManifest(filename) ?: run {
        Log.e("NetworkService", "❌ chunked download: manifest گرفته نشد")
        if (lastApkDownloadError.isEmpty()) lastApkDownloadError = "manifest گرفته نشد"
        return false
    }
    val totalChunks = manifest.totalChunks
    Log.d("NetworkService", "📋 manifest: $totalChunks chunks, ${manifest.totalSize / 1024 / 1024} MB")

    outputFile.parentFile?.let { if (!it.exists()) it.mkdirs() }

    val f = try {
        RandomAccessFile(outputFile, "rw")
    } catch (e: Exception) {
        Log.e("NetworkService", "❌ open output failed: ${outputFile.absolutePath} $e")
        lastApkDownloadError = "باز کردن فایل: ${e.javaClass.simpleName}: ${e.message}"
        return false
    }
    val progressFile = File(outputFile.absolutePath + ".progress.json")
    try {
        try {
            // Pre-sizing lets chunk i be written at i * chunkSize in any order. A file that
            // already has the right length is left alone, so a resume keeps its earlier data.
            if (f.length() != manifest.totalSize) {
                f.setLength(manifest.totalSize)
            }
        } catch (e: Exception) {
            Log.e("NetworkService", "❌ pre-allocate failed: ${e.message}")
            lastApkDownloadError = "فضا برای فایل: ${e.javaClass.simpleName}: ${e.message}"
            return false
        }
        val completed = loadProgressChunks(progressFile).toMutableSet()
        // resume امن: اگر فایل بین دو اجرا دست‌کاری شده باشد هر تکه‌ای که SHA-1 آن روی
        // دیسک با manifest فعلی تطبیق ندارد را دوباره دانلود می‌کنیم تا فایل نهایی خراب نشود.
        if (completed.isNotEmpty()) {
            val verified = mutableSetOf<Int>()
            completed.forEach { idx ->
                if (idx in 0 until manifest.totalChunks) {
                    val ci = manifest.chunks[idx]
                    if (verifyChunkOnDisk(f, idx.toLong() * manifest.chunkSize, ci.size, ci.sha1)) {
                        verified.add(idx)
                    }
                }
            }
            if (verified.size != completed.size) {
                Log.w("NetworkService", "⚠️ resume: ${completed.size - verified.size} chunk از قبل ذخیره شده اعتبار نداشتن")
            }
            completed.clear(); completed.addAll(verified)
        }
        Log.d("NetworkService", "📊 resume: ${completed.size}/${manifest.totalChunks} chunk از قبل آماده")
        // The percent uses integer division, so 3 of 8 chunks gives 37. coerceAtLeast(1) avoids
        // dividing by zero when the manifest reports no chunks.
        onProgress(completed.size, manifest.totalChunks, completed.size * 100 / manifest.totalChunks.coerceAtLeast(1))

        for (i in 0 until manifest.totalChunks) {
            // Cancellation is checked before each index. It keeps the output file and the progress
            // file so a later call can resume.
            if (isCancelled()) {
                Log.w("NetworkService", "⏸️ chunked download توسط کاربر متوقف شد در chunk $i")
                return false
            }
            if (i in completed) continue
            val ci = manifest.chunks[i]
            val expectedStart = i.toLong() * manifest.chunkSize
            if (!downloadOneApkChunkWithRetry(filename, i, ci.sha1, ci.size, f, expectedStart, maxRetries)) {
                Log.e("NetworkService", "❌ chunk $i بعد از $maxRetries تلاش شکست خورد")
                if (lastApkDownloadError.isEmpty()) lastApkDownloadError = "تکهٔ $i بعد از $maxRetries تلاش دانلود نشد"
                return false
            }
            completed.add(i)
            // Progress is saved after every chunk, so an interrupted run loses at most the chunk
            // that was in flight.
            saveProgressChunks(progressFile, completed)
            onProgress(completed.size, manifest.totalChunks, completed.size * 100 / manifest.totalChunks.coerceAtLeast(1))
        }
    } finally {
        // Closing in finally releases the handle on every early return, and it also happens before
        // the full-file hash reads outputFile.
        try { f.close() } catch (_: Exception) {}
    }
    val localHash = sha256HexOfFile(outputFile)
    // On a mismatch, both the APK and the progress file are deleted so the next attempt starts
    // from zero instead of resuming corrupt data.
    if (!localHash.equals(manifest.fullSha256, ignoreCase = true)) {
        Log.e("NetworkService", "❌ SHA-256 mismatch: server=${manifest.fullSha256.take(16)} local=${localHash.take(16)}")
        outputFile.delete()
        progressFile.delete()
        lastApkDownloadError = "امضای فایل (SHA-256) نخواند"
        return false
    }
    progressFile.delete()
    Log.d("NetworkService", "✅ APK chunked download کامل: $filename (sha256 verify OK)")
    return true
}
