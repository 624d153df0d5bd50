/*
 * Finds a thumbnail for a video by trying sources in a fixed order: a frame from the local file, a
 * JPEG in the disk cache keyed by URL, a frame from a copy in the sent or received folders, and
 * last the server thumbnail URL. The first source that gives a bitmap writes it to the Compose
 * states on the main thread and returns, so the later sources are skipped. Frames from the
 * downloaded copy and images from the server are saved to the disk cache for later calls. Each
 * path that finishes normally sets isLoading to false.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

// Writes the bitmap as JPEG into the disk cache; write failures are ignored.
private fun saveToDiskCache(file: File, bitmap: Bitmap?) {
    // A null bitmap returns before the file is opened, so no empty cache file is created.
    if (bitmap == null) return
    try {
        // Quality 80 is on the 0–100 JPEG scale, and use closes the stream even if compress
        // throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    } catch (_: Exception) {
    }
}

/**
 * File, decode and network work runs on the caller's dispatcher, and only the state writes switch
 * to Dispatchers.Main, so callers should run this off the main thread.
 */
internal suspend fun loadServerVideoThumbnail(
    localFilePath: String?,
    context: Context,
    url: String,
    thumbnailUrl: String?,
    thumbnail: MutableState<Bitmap?>,
    isLoading: MutableState<Boolean>
) {
    try {
        // ✅ 1. ابتدا فایل local را چک کن
        if (localFilePath != null && localFilePath.isNotBlank()) {
            val localFile = File(localFilePath)
            if (localFile.exists() && localFile.length() > 0) {
                try {
                    val retriever = android.media.MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(localFile.absolutePath)
                        // Times are in microseconds. If there is no frame at 0, it tries again at
                        // 500000, which is half a second in.
                        var frame = retriever.getFrameAtTime(0L, 2)
                        if (frame == null) frame = retriever.getFrameAtTime(500000L, 2)

                        // A missing or rejected local frame is not cached, and the search moves on
                        // to the disk cache.
                        if (frame != null && isValidFrame(frame)) {
                            withContext(Dispatchers.Main) {
                                thumbnail.value = frame
                                isLoading.value = false
                            }
                            return
                        }
                    } finally {
                        // Release runs in finally, so the retriever is freed on the return path
                        // and when extraction fails.
                        retriever.release()
                    }
                } catch (e: Exception) {
                    Log.w("VideoThumbnail", "local thumb extract failed: ${e.message}")
                }
            }
        }

        // ✅ 2. کش دیسک را چک کن
        val cacheDir = File(context.cacheDir, "video_thumbs").apply { mkdirs() }
        // The name comes from url.hashCode() with the minus sign changed to 'n', so a hash of -123
        // gives n123.jpg. URLs with the same hash share one file.
        val diskFile = File(cacheDir, "${url.hashCode().toString().replace("-","n")}.jpg")

        if (diskFile.exists() && diskFile.length() > 0) {
            val bmp = BitmapFactory.decodeFile(diskFile.absolutePath)
            // A failed decode or a frame rejected by isSuspiciouslyDarkFrame causes the file to be
            // deleted, so the steps below can write a new one.
            if (bmp != null && !isSuspiciouslyDarkFrame(bmp)) {
                withContext(Dispatchers.Main) {
                    thumbnail.value = bmp
                    isLoading.value = false
                }
                return
            } else {
                // کش تیره → حذف کن، دوباره تلاش کن
                try { diskFile.delete() } catch (_: Exception) {}
            }
        }

        // ✅ 3. فایل دانلود شده را چک کن
        val fileName = url.substringAfterLast("/")
        // Only the last path segment is matched, so a URL ending in /a/v.mp4 looks for v.mp4 in
        // the sent folder first and then in the received folder.
        val sentFile = File(ChatFilePaths.sentImages(context), fileName)
        val receivedFile = File(ChatFilePaths.receivedImages(context), fileName)
        val targetFile = when { sentFile.exists() -> sentFile; receivedFile.exists() -> receivedFile; else -> null }

        if (targetFile != null && targetFile.length() > 0) {
            val retriever = android.media.MediaMetadataRetriever()
            try {
                retriever.setDataSource(targetFile.absolutePath)

                var frame = retriever.getFrameAtTime(0L, 2)
                if (frame == null) frame = retriever.getFrameAtTime(500000L, 2)
                // As a third try, it asks again at time 0 with option 3 instead of 2.
                if (frame == null) frame = retriever.getFrameAtTime(0L, 3)

                if (frame != null && !isValidFrame(frame)) frame = null

                // If the frame was rejected and set to null, nothing is cached, but the null is
                // still published and the function returns without trying the server.
                saveToDiskCache(diskFile, frame)
                withContext(Dispatchers.Main) {
                    thumbnail.value = frame
                    isLoading.value = false
                }
                return
            } finally {
                retriever.release()
            }
        }

        // ✅ 4. سرور (آخرین راه)
        if (thumbnailUrl != null) {
            try {
                val client = ChatMedia.client(context)
                val request = Request.Builder().url(thumbnailUrl).build()

                // use closes the response. A failed status, an empty body or an undecodable body
                // falls through to only clearing isLoading.
                client.newCall(request).execute().use { resp ->
                    if (resp.isSuccessful) {
                        val bytes = resp.body?.bytes()
                        val bmp = if (bytes != null)
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        else null

                        if (bmp != null) {
                            saveToDiskCache(diskFile, bmp)
                            withContext(Dispatchers.Main) {
                                thumbnail.value = bmp
                                isLoading.value = false
                            }
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("VideoThumbnail", "Server thumbnail fetch failed: ${e.message}")
            }
        }

        withContext(Dispatchers.Main) { isLoading.value = false }
    } catch (e: Exception) {
        // Any unexpected failure is logged, and isLoading is still cleared so it does not stay
        // true.
        Log.e("VideoThumbnail", "Error: ${e.message}")
        withContext(Dispatchers.Main) { isLoading.value = false }
    }
}
