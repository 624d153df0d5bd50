/*
 * Runs after a download finishes. It reads the file's embedded cover with MediaMetadataRetriever,
 * writes the raw bytes to artFile, and decodes them into a bitmap that cacheAlbumArt publishes on
 * the main thread. It then prepares a MediaPlayer only to read the real duration, and hands the
 * file, duration and shared state to markDownloadedAndPlay on the main thread. Completion for the
 * URL is signalled only after that returns. If any step throws, the error is logged and routed to
 * showDownloadError, which clears the downloading flag.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import ir.telvevo.core.database.AudioTrackEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Post-download: extract embedded cover art (cache + disk) and the real duration. */
internal suspend fun extractAlbumArtAndDuration(
    file: File,
    url: String,
    artFile: File,
    audioCache: AudioCache,
    albumArt: MutableState<Bitmap?>,
    audioTrackEntity: MutableState<AudioTrackEntity?>,
    audioDao: AudioTrackDao,
    playQueueKind: String,
    playQueueMessageId: String,
    msgTimestamp: Long,
    audioFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    isDownloading: MutableState<Boolean>,
    audioDuration: MutableState<Int>,
    isPlaying: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
    progress: MutableState<Float>,
    currentPosition: MutableState<Int>
) {
    try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            // When the file has no embedded picture this is null, so no art file is written here.
            val artBytes = retriever.embeddedPicture
            if (artBytes != null) {
                artFile.outputStream().use { it.write(artBytes) }
                // BitmapFactory returns null for bytes it cannot decode; cacheAlbumArt then clears
                // albumArt and skips the cache.
                val art = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.size)
                // Compose state is updated on the main dispatcher, while the file work runs on the
                // caller's context.
                withContext(Dispatchers.Main) {
                    cacheAlbumArt(art, audioCache, albumArt, audioTrackEntity)
                }
            }
        } finally {
            retriever.release()
        }
        val mp = MediaPlayer()
        // prepare() is synchronous, so duration holds the length in milliseconds once it returns.
        val duration = try {
            mp.setDataSource(file.absolutePath)
            mp.prepare()
            mp.duration
        } finally {
            mp.release()
        }
        withContext(Dispatchers.Main) {
            markDownloadedAndPlay(
                file, duration, audioDao, url, artFile, playQueueKind, playQueueMessageId,
                msgTimestamp, audioFile, isDownloaded, isDownloading, audioDuration,
                albumArt, isPlaying, isDragging, progress, currentPosition
            )
        }
        // Reached only when every step above succeeded, so a failed track is never signalled as
        // completed.
        AudioDownloadEvents.signalCompleted(url)
    } catch (e: Exception) {
        Log.e("MusicDL", "❌ post-download processing failed: " + e.message, e)
        withContext(Dispatchers.Main) {
            showDownloadError(e, isDownloading)
        }
    }
}
