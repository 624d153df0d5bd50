/*
 * Finishes a download and starts playback. It flips the Compose state to downloaded, persists the
 * local path, cover path and duration through the DAO, and shows a transient notice. It derives
 * title and artist from the file name for the now-playing metadata, then starts AudioManager at
 * the saved position. The playback callbacks write back into the same MutableState objects. When a
 * queue kind is set, the message becomes the current queue entry, and completion advances the
 * queue.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import java.io.File
import java.net.URLDecoder

/** Mark the track downloaded in state + DB, then hand off to [AudioManager]. */
@Suppress("LongParameterList")
internal suspend fun markDownloadedAndPlay(
    file: File,
    duration: Int,
    audioDao: AudioTrackDao,
    url: String,
    artFile: File,
    playQueueKind: String,
    playQueueMessageId: String,
    msgTimestamp: Long,
    audioFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    isDownloading: MutableState<Boolean>,
    audioDuration: MutableState<Int>,
    albumArt: MutableState<Bitmap?>,
    isPlaying: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
    progress: MutableState<Float>,
    currentPosition: MutableState<Int>
) {
    audioFile.value = file
    isDownloaded.value = true
    isDownloading.value = false
    audioDuration.value = duration

    val localPath = file.absolutePath
    // A cover path is stored only if artFile is on disk, whether written by the extraction step or
    // earlier.
    val coverFile = if (artFile.exists()) artFile else null
    val coverPath = coverFile?.absolutePath
    audioDao.updateDownloadInfo(url, true, localPath, coverPath, duration)

    ChatStatusBar.showTransient(tr("chat.d_download_done", "دانلود با موفقیت انجام شد"))

    // Title and artist from the file name ("Artist - Title"), with URL encoding undone.
    run {
        val rawName = file.name
        val stripped = rawName.substringBeforeLast('.')
        val decoded = try {
            // For example, "Artist%20-%20Song" decodes to "Artist - Song". A '+' becomes a space,
            // and a malformed escape throws, which falls back to the raw name.
            URLDecoder.decode(stripped, "UTF-8")
        } catch (_: Exception) {
            stripped
        }
        // The limit of 2 keeps later separators in the title: "A - B - C" gives artist "A" and
        // title "B - C". Without a separator, the whole name is the title and the artist is empty.
        val parts = decoded.split(" - ", limit = 2)
        val title = if (parts.size == 2) parts[1].trim() else decoded
        val artist = if (parts.size == 2) parts[0].trim() else ""
        AudioManager.setNowPlayingMeta(title, artist, albumArt.value, duration.toLong())
    }

    if (playQueueKind.isNotEmpty()) {
        MusicQueue.setCurrent(playQueueMessageId)
    }
    // Captured before playback starts so that a previously saved position is resumed rather than
    // starting from zero.
    val playResumePosition = currentPosition.value
    AudioManager.playAudio(
        audioFile = file,
        messageId = msgTimestamp,
        onPlayStateChanged = { playing -> isPlaying.value = playing },
        onProgressChanged = { p ->
            if (!isDragging.value) {
                // don't overwrite while dragging
                progress.value = p
            }
        },
        onCompletion = {
            isPlaying.value = false
            progress.value = 0f
            currentPosition.value = 0

            if (playQueueKind.isNotEmpty()) {
                // The direction is read when the track completes, so a direction change made
                // during playback is honoured.
                val dir = MusicQueue.dir
                MusicQueue.advance(playQueueMessageId, dir)
            }
        },
        startPositionMs = playResumePosition
    )
}
