package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts a frame from the video's midpoint into coverFrame; if every attempt returns null or
 * anything throws, coverFrame keeps its old value.
 */
internal suspend fun loadCoverFrame(
    context: Context,
    uri: Uri,
    coverFrame: MutableState<Bitmap?>
) {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(context, uri)
        
        // Get video duration
        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Duration is in milliseconds, so 10000 gives 5000 * 1000 = 5,000,000 µs. Missing or
        // unparsable text becomes 0, which selects the one-second fallback.
        val duration = durationStr?.toLongOrNull() ?: 0L
        
        // Calculate middle position (in microseconds)
        val middlePosition = if (duration > 0) {
            (duration / 2) * 1000 // Convert to microseconds
        } else {
            1000000L // 1 second in microseconds as fallback
        }
        
        // Get frame at middle position
        val bitmap = retriever.getFrameAtTime(
            middlePosition,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        ) ?: run {
            // Fallback: try at 1 second
            retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: // Fallback: try at 0 seconds
                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        }
        
        if (bitmap != null) {
            withContext(Dispatchers.Main) {
                coverFrame.value = bitmap
            }
        }
    } catch (e: Exception) {
        // If extraction fails, we'll just not show a cover frame
    } finally {
        try {
            // Runs after failures too, so the retriever is always released.
            retriever.release()
        } catch (e: Exception) {
            // Ignore release errors
        }
    }
}
