/*
 * Checks a local voice file and reads its duration in milliseconds; missing or empty files give
 * null, unreadable metadata gives 0.
 */
package ir.telvevo

import android.media.MediaMetadataRetriever
import java.io.File

internal fun readLocalVoice(localPath: String): Pair<File, Int>? {
    val file = File(localPath)
    if (!file.exists() || file.length() <= 0L) return null
    var duration = 0
    try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } finally {
            // Released even when setDataSource throws.
            retriever.release()
        }
    } catch (e: Exception) { }
    return file to duration
}
