/*
 * Downloads a status media file in fixed-size chunks into a sibling ".partial" file, then checks
 * its size and SHA-256 before moving it onto the target path. NetworkService first supplies the
 * total size, expected hash, chunk size and chunk count. A target whose length and hash already
 * match is kept, and no download happens. Otherwise the download resumes after the whole chunks
 * already in the partial file. Cancellation is polled before each chunk and onProgress is called
 * after each one. A cancel or chunk failure returns false and keeps the partial file for a later
 * resume, while a size or hash mismatch deletes it.
 */
package ir.telvevo.core.data

import android.util.Log
import kotlin.io.copyTo

/**
 * دانلود chunk به chunk با resume از فایل `.partial` و verify نهایی SHA-256.
 * اگر info از سرور نیاید، false برمی‌گردد.
 */
internal suspend fun downloadStatusFileChunked(
    mediaUrl: String,
    targetFile: java.io.File,
    token: String,
    onProgress: (done: Int, total: Int, percent: Int) -> Unit,
    isCancelled: () -> Boolean,
    maxRetries: Int
): Boolean {
    Log.d(
        "StoryFlow",
        "📡 downloadStatusFileChunked ورود — mediaUrl=$mediaUrl target=${targetFile.absolutePath}"
    )

    // fetch info
    val info = NetworkService.fetchStatusDownloadInfo(mediaUrl, token)
    if (info == null) {
        Log.e(
            "StoryFlow",
            "❌ status download: info خالی است (احتمالاً endpoint جدید روی سرور نیست یا 401)"
        )
        return false
    }
    // Destructuring is positional, so this relies on the info type's component order being size,
    // hash, chunk size, chunk count.
    val (totalSize, expectedSha, chunkSz, totalChunks) = info
    Log.d(
        "StoryFlow",
        "📊 info: size=${totalSize / 1024}KB chunkSize=${chunkSz / 1024}KB chunks=$totalChunks sha256=${expectedSha.take(16)}..."
    )

    // اگر target قبلاً کامل هست و SHA مچ — skip
    if (targetFile.exists() && targetFile.length() == totalSize) {
        val existingSha = try {
            NetworkService.computeFileSha256(targetFile)
        } catch (_: Exception) {
            ""
        }
        // A hashing error becomes an empty string, which is then compared like any other
        // mismatching value and leads to deletion.
        if (existingSha.equals(expectedSha, ignoreCase = true)) {
            onProgress(totalChunks, totalChunks, 100)
            Log.d("StoryFlow", "✅ status download: کش لوکال (sha256 match) — skip دانلود")
            return true
        } else {
            Log.w("StoryFlow", "⚠️ فایل قبلی خرابه (sha256 mismatch) — پاک می‌شه")
            targetFile.delete()
        }
    }

    // .partial resume: اگر .partial هست، از تعداد chunkهای کامل آن ادامه بده
    val partialFile = java.io.File(targetFile.parentFile, targetFile.name + ".partial")
    // اگر .partial بیش از totalChunks باشد → حذف و start از 0
    var startChunk = 0
    if (partialFile.exists() && partialFile.length() > 0L) {
        val partialSize = partialFile.length()
        // Only whole chunks count toward resuming. With a 1048576-byte chunk size and a
        // 2621440-byte partial file, startChunk is 2, and the half-written third chunk is dropped
        // below and downloaded again.
        startChunk = (partialSize / chunkSz).toInt()
        // startChunk equal to totalChunks passes this check, so a fully downloaded partial file
        // skips the loop and goes straight to verification.
        if (startChunk > totalChunks) {
            Log.w(
                "StoryFlow",
                "⚠️ .partial اشتباه (chunks=$startChunk > total=$totalChunks) — حذف و start از 0"
            )
            partialFile.delete()
            startChunk = 0
        } else {
            val expectedPartialSize = startChunk.toLong() * chunkSz
            if (partialFile.length() != expectedPartialSize) {
                // اگر partial قط نیم‌ه‌کار یک chunk باشه، truncate به مرز
                try {
                    // Cutting the file back to the chunk boundary makes the appended bytes line up
                    // with chunk i's offset.
                    java.io.RandomAccessFile(partialFile, "rw").use {
                        it.setLength(expectedPartialSize)
                    }
                    Log.d(
                        "StoryFlow",
                        "✂️ .partial truncate به مرز chunk: ${expectedPartialSize}B"
                    )
                } catch (e: Exception) {
                    // If truncation fails, the download restarts from zero instead of appending
                    // after a torn chunk.
                    partialFile.delete()
                    startChunk = 0
                }
            }
        }
    }
    // maxOf guards against division by zero when totalChunks is 0. Resuming at chunk 3 of 10
    // reports 30 percent.
    onProgress(startChunk, totalChunks, (startChunk * 100 / maxOf(1, totalChunks)))
    Log.d(
        "StoryFlow",
        "🔄 status download: resume from chunk $startChunk/$totalChunks (.partial=${if (partialFile.exists()) partialFile.length() else 0}B)"
    )
    Log.d("StoryFlow", "📦 شروع دانلود chunk از $startChunk تا $totalChunks")

    // Append mode keeps the preserved bytes, so chunks must be written strictly in index order.
    java.io.FileOutputStream(partialFile, true).use { fos ->
        for (i in startChunk until totalChunks) {
            if (isCancelled()) {
                Log.w("StoryFlow", "⏸️ status download cancelled at chunk $i/$totalChunks")
                return false
            }
            val t0 = System.currentTimeMillis()
            val data = NetworkService.downloadOneStatusChunkWithRetry(
                mediaUrl, i, chunkSz, token, maxRetries
            )
            if (data == null) {
                Log.e(
                    "StoryFlow",
                    "❌ status download chunk $i failed after $maxRetries retries"
                )
                return false
            }
            fos.write(data)
            fos.flush()
            val took = System.currentTimeMillis() - t0
            Log.d(
                "StoryFlow",
                "✅ chunk $i OK (${data.size / 1024}KB در ${took}ms) — ${i + 1}/$totalChunks"
            )
            // This division is reached only inside the loop, where totalChunks is at least 1.
            onProgress(i + 1, totalChunks, ((i + 1) * 100) / totalChunks)
        }
    }

    // size verify + SHA verify
    Log.d("StoryFlow", "🔐 verify SHA-256 final...")
    // A wrong length means the file cannot be resumed correctly, so it is deleted and the next
    // attempt starts fresh.
    if (partialFile.length() != totalSize) {
        Log.e(
            "StoryFlow",
            "❌ size mismatch (got ${partialFile.length()} expected $totalSize)"
        )
        partialFile.delete()
        return false
    }
    val actualSha = try {
        NetworkService.computeFileSha256(partialFile)
    } catch (_: Exception) {
        ""
    }
    if (!actualSha.equals(expectedSha, ignoreCase = true)) {
        Log.e(
            "StoryFlow",
            "❌ SHA-256 mismatch — partial deleted (got=${actualSha.take(16)} expected=${expectedSha.take(16)})"
        )
        partialFile.delete()
        return false
    }
    Log.d("StoryFlow", "✅ SHA-256 verified")
    // The target is removed first so that neither renameTo nor the copy fallback meets an existing
    // file; copyTo without overwrite throws if the target exists.
    if (targetFile.exists()) targetFile.delete()
    if (!partialFile.renameTo(targetFile)) {
        try {
            // The copy runs when renameTo returns false, for example across filesystems; the
            // partial file is removed only after the copy succeeds.
            partialFile.copyTo(targetFile)
            partialFile.delete()
        } catch (e: Exception) {
            Log.e("StoryFlow", "❌ rename + copy failed: ${e.message}", e)
            return false
        }
    }
    Log.d(
        "StoryFlow",
        "✅ کامل: ${targetFile.absolutePath} (${targetFile.length() / 1024}KB)"
    )
    return true
}
