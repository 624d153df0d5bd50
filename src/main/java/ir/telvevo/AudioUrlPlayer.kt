/*
 * Shows album art or a note icon, a download/play/pause button, the track title, a seek slider and
 * a time label for one URL. All state is keyed on url. One effect loads an existing track, one
 * collects finished downloads, and one ticks playback every 500 ms. Playback goes through the
 * shared AudioManager, whose callbacks write back into isPlaying and progress. While the slider is
 * dragged, isDragging blocks those progress callbacks so they cannot move the thumb under the
 * finger. safeAudioFileName gives the name a download is stored under.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.AudioTrackEntity
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player of a music file sent in a chat (and of the shared-media audio list): the track is
 * looked up on the phone or in audio_tracks (loadAudioTrack), fetched into files/downloads/mp3 on
 * the first tap (downloadFile), then played through AudioManager, whose end moves [queueKind]'s
 * music queue on. A finished download elsewhere (AudioDownloadEvents) fills this player too.
 */
@Composable
fun AudioUrlPlayer(
    url: String,
    timestamp: Long,
    isDark: Boolean,
    attachment: ChatFileAttachment? = null,
    localPath: String? = null,
    queueKind: String = "",
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val audioDao = remember { AppDatabase.getInstance(context).audioTrackDao() }
    val audioCache = AudioCache.shared
    // The music queue names a chat's track "<url>_<timestamp>" (buildMusicQueue).
    val messageKey = "${url}_$timestamp"
    val isDownloaded = remember(url) { mutableStateOf(false) }
    val isDownloading = remember(url) { mutableStateOf(false) }
    val audioFile = remember(url) { mutableStateOf<File?>(null) }
    val audioDuration = remember(url) { mutableStateOf(0) }
    val albumArt = remember(url) { mutableStateOf<Bitmap?>(null) }
    val audioTrack = remember(url) { mutableStateOf<AudioTrackEntity?>(null) }
    val currentPosition = remember(url) { mutableStateOf(0) }
    val progress = remember(url) { mutableStateOf(0f) }
    // The initial value is read from AudioManager, so a track still playing when this row is
    // composed again shows the pause icon at once.
    val isPlaying = remember(url) { mutableStateOf(AudioManager.getPlayingState(timestamp)) }
    val isDragging = remember(url) { mutableStateOf(false) }
    val downloadProgress = remember(url) { mutableStateOf(0f) }

    LaunchedEffect(url) {
        withContext(Dispatchers.IO) {
            // Runs on IO and fills the state holders directly when a local or stored copy of the
            // track is found.
            loadAudioTrack(localPath, url, audioDao, timestamp, messageKey, audioCache, isDownloaded, audioFile,
                audioDuration, albumArt, audioTrack, currentPosition)
        }
    }
    LaunchedEffect(url) {
        // The collector lives until the row leaves composition or url changes. It fills the player
        // when this URL's download finishes elsewhere.
        AudioDownloadEvents.completed.collect(AudioUrlCollector(url, audioCache, messageKey, audioDao, audioFile,
            isDownloaded, isDownloading, audioDuration, currentPosition, audioTrack, albumArt))
    }
    // Only one tick loop runs at a time, because the effect restarts on each isPlaying change. The
    // delay comes before the tick, so the first tick is 500 ms after playback starts.
    LaunchedEffect(isPlaying.value) {
        while (isPlaying.value) {
            delay(500)
            tickAudioPlayback(timestamp, scope, isPlaying, progress, audioDao, url)
        }
    }

    // Playback resumes from currentPosition, which pausing or dragging the slider has set.
    fun play(file: File) {
        // The media notification shows the track as markDownloadedAndPlay names it after a download.
        val (title, artist) = splitTrackName(file.name)
        AudioManager.setNowPlayingMeta(title, artist, albumArt.value, audioDuration.value.toLong())
        // With an empty queueKind the track plays standalone: it is not marked current and its end
        // does not advance any queue.
        if (queueKind.isNotEmpty()) MusicQueue.setCurrent(messageKey)
        AudioManager.playAudio(
            audioFile = file,
            messageId = timestamp,
            onPlayStateChanged = { playing -> isPlaying.value = playing },
            onProgressChanged = { p -> if (!isDragging.value) progress.value = p },
            onCompletion = {
                isPlaying.value = false
                progress.value = 0f
                currentPosition.value = 0
                if (queueKind.isNotEmpty()) MusicQueue.advance(messageKey, MusicQueue.dir)
            },
            startPositionMs = currentPosition.value,
            sourceKey = messageKey,
        )
    }

    val tint = if (isDark) Color.White else Color(0xFF424242)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val art = albumArt.value
        if (art != null) {
            Image(art.asImageBitmap(), null, Modifier.size(40.dp))
        } else {
            Icon(Icons.Filled.MusicNote, null, Modifier.size(40.dp), tint = tint)
        }
        IconButton(onClick = {
            val file = audioFile.value
            when {
                isDownloading.value -> Unit
                // A missing file starts a new download even when the downloaded flag is already
                // set.
                !isDownloaded.value || file == null -> {
                    isDownloading.value = true
                    downloadProgress.value = 0f
                    scope.launch(Dispatchers.IO) {
                        // downloadFile receives every state holder, and so can fill the file,
                        // duration and art and begin playback itself.
                        downloadFile(url, context, timestamp, audioTrack, attachment, isDownloading, audioCache,
                            albumArt, audioDao, queueKind, messageKey, audioFile, isDownloaded, audioDuration,
                            isPlaying, isDragging, progress, currentPosition, downloadProgress)
                    }
                }
                isPlaying.value -> {
                    AudioManager.pauseAudio()
                    isPlaying.value = false
                    // The paused position is stored so the next play passes it as startPositionMs.
                    currentPosition.value = AudioManager.currentPosition
                }
                else -> play(file)
            }
        }) {
            when {
                isDownloading.value -> CircularProgressIndicator(progress = { downloadProgress.value })
                !isDownloaded.value -> Icon(Icons.Filled.Download, tr("chat.b_download", "دانلود"), tint = tint)
                isPlaying.value -> Icon(Icons.Filled.Pause, tr("audio.pause", "توقف"), tint = tint)
                else -> Icon(Icons.Filled.PlayArrow, tr("audio.play", "پخش"), tint = tint)
            }
        }
        Column(Modifier.weight(1f).padding(end = 8.dp)) {
            // The title of the sent name "Artist - Title.mp3", not the name the file is kept under.
            val title = splitTrackName(attachment?.fileName?.ifBlank { null } ?: audioTrack.value?.fileName.orEmpty()).first
            Text(title, fontSize = 13.sp, color = tint, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Slider(
                value = progress.value,
                onValueChange = {
                    isDragging.value = true
                    progress.value = it
                },
                onValueChangeFinished = {
                    val pos = (progress.value * audioDuration.value).toInt()
                    currentPosition.value = pos
                    if (isPlaying.value) AudioManager.seekTo(pos)
                    isDragging.value = false
                },
                enabled = isDownloaded.value,
            )
            // While playing, the label shows elapsed time derived from progress; otherwise it
            // shows the total. For example, 0.25 × 240000 ms = 60000 ms, shown as "1:00".
            val secs = (if (isPlaying.value) (progress.value * audioDuration.value).toInt() else audioDuration.value) / 1000
            Text("%d:%02d".format(digitLocale(), secs / 60, secs % 60), fontSize = 11.sp, color = tint)
        }
    }
}

/** The file name a track is kept under in files/downloads/mp3: the given one, else the URL's last part, decoded. */
fun safeAudioFileName(url: String, fileNameFromUrl: String?): String {
    // A non-blank given name wins. Otherwise the query and fragment are dropped and the last path
    // segment is kept, so "…/a/My%20Song.mp3?t=1" becomes "My%20Song.mp3".
    val raw = fileNameFromUrl?.takeIf { it.isNotBlank() }
        ?: url.substringBefore('?').substringBefore('#').substringAfterLast('/')
    // Decoding turns that into "My Song.mp3". A malformed escape keeps the raw text.
    val decoded = try { URLDecoder.decode(raw, "UTF-8") } catch (_: Exception) { raw }
    // Characters that are not allowed in file names, including a '/' produced by decoding, become
    // '_', so "a/b:c" becomes "a_b_c". A blank result falls back to "audio.mp3".
    return decoded.replace(Regex("[\\\\/:*?\"<>|]"), "_").ifBlank { "audio.mp3" }
}
