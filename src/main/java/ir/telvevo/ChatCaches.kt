package ir.telvevo

import android.graphics.Bitmap
import android.util.LruCache

/**
 * The chat screen's in-memory caches. Video thumbnails are kept by the video file's absolute path
 * ([loadVideoThumbnail] fills it, [ChatVideoThumbnail] reads it), sized in kilobytes to an eighth
 * of the heap.
 */
val videoThumbCache: LruCache<String, Bitmap> =
    object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

/** Drops the chat's in-memory caches; the application calls it when memory runs low. */
fun evictChatCaches() {
    videoThumbCache.evictAll()
}

/** One line for memory reports, e.g. "vthumb=3/1024KB". */
fun chatCachesSnapshot(): String =
    "vthumb=${videoThumbCache.snapshot().size}/${videoThumbCache.size()}KB"
