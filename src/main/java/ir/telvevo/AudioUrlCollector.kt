/*
 * Filters download-completion signals down to one URL and reloads that track from the database on
 * the IO dispatcher. Only when the stored row says it is downloaded and its file exists does it
 * push the file, flags, duration and saved position into the shared Compose state. Album art is
 * filled only while still empty: first from the in-memory cache by message key, then by decoding
 * the stored art path and caching the result.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import ir.telvevo.core.database.AudioTrackEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to download-completion signals for [url]: reloads the track from the DB and,
 * when the file is on disk, updates the player state and album art.
 */
internal class AudioUrlCollector(
    private val url: String,
    private val audioCache: AudioCache,
    private val messageKey: String,
    private val audioDao: AudioTrackDao,
    private val audioFile: MutableState<File?>,
    private val isDownloaded: MutableState<Boolean>,
    private val isDownloading: MutableState<Boolean>,
    private val audioDuration: MutableState<Int>,
    private val currentPosition: MutableState<Int>,
    private val audioTrack: MutableState<AudioTrackEntity?>,
    private val albumArt: MutableState<Bitmap?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Signals for any other URL are ignored, so each collector serves exactly one url.
        if (value != url) return
        Log.d("MusicDL", "🔔 AudioDownloadEvents signal — refresh state from DB url=$url")
        val dbTrack = withContext(Dispatchers.IO) {
            audioDao.getTrack(url)
        }
        // All three checks must pass. A null row, an empty path or a missing file leaves every
        // state untouched, including isDownloading.
        if (dbTrack?.isDownloaded == true &&
            dbTrack.localPath?.isNotEmpty() == true &&
            File(dbTrack.localPath).exists()
        ) {
            audioFile.value = File(dbTrack.localPath)
            isDownloaded.value = true
            isDownloading.value = false
            audioDuration.value = dbTrack.duration
            currentPosition.value = dbTrack.lastPosition
            // A track already held in state is kept rather than replaced by the database row.
            if (audioTrack.value == null) audioTrack.value = dbTrack
            if (albumArt.value == null) {
                // The cache is tried before decoding from disk, so repeated signals for the same
                // message avoid a second decode.
                val cachedArt = audioCache.getFromCache(messageKey)
                if (cachedArt != null) {
                    albumArt.value = cachedArt
                } else if (dbTrack.albumArtPath?.isNotEmpty() == true) {
                    val art = withContext(Dispatchers.IO) {
                        android.graphics.BitmapFactory.decodeFile(dbTrack.albumArtPath)
                    }
                    // If decodeFile returns null, for example because the file is unreadable, art
                    // stays null and nothing is cached.
                    if (art != null) {
                        audioCache.addToCache(messageKey, art)
                        albumArt.value = art
                    }
                }
            }
        }
    }
}
