package ir.telvevo

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Log
import com.daasuu.mp4compose.composer.Mp4Composer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * A story video plays everywhere as it is when it is an MP4 whose video is H.264 and whose audio,
 * if any, is AAC; anything else (or a file that can't be read) goes through normalizeStoryVideo.
 */
fun isStoryVideoCompatible(context: Context, uri: Uri): Boolean {
    val extractor = MediaExtractor()
    return try {
        extractor.setDataSource(context, uri, null)
        if (extractor.trackCount == 0) return false
        (0 until extractor.trackCount).all { i ->
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: ""
            when {
                mime.startsWith("video/") -> mime == MediaFormat.MIMETYPE_VIDEO_AVC
                mime.startsWith("audio/") -> mime == MediaFormat.MIMETYPE_AUDIO_AAC
                else -> true
            }
        }
    } catch (e: Exception) {
        Log.w("StoryVideo", "compat check failed: ${e.message}")
        false
    } finally {
        extractor.release()
    }
}

/**
 * Re-encodes a story video (a file uri) into the cache with Mp4Composer, reporting whole percents;
 * the uri of the new file, or null when the composer failed or was cancelled.
 */
suspend fun normalizeStoryVideo(context: Context, source: Uri, onProgress: (Int) -> Unit): Uri? {
    val src = source.path ?: return null
    val dest = File(context.cacheDir, "story_norm_${System.currentTimeMillis()}.mp4")
    val completed = Ref.BooleanRef()
    val failed = Ref.BooleanRef()
    val composer = Mp4Composer(src, dest.absolutePath)
        .listener(StoryVideoNormalizeListener(onProgress, completed, failed))
        .start()
    try {
        while (!completed.element) delay(50)
    } catch (e: CancellationException) {
        composer.cancel()
        dest.delete()
        throw e
    }
    if (failed.element || !dest.exists() || dest.length() == 0L) {
        dest.delete()
        return null
    }
    return Uri.fromFile(dest)
}
