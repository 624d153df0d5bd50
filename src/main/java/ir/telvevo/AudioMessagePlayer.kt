/*
 * Renders a download/play/pause button beside a waveform and a time label. The per-message state
 * is keyed on message.timestamp. Three effects drive it: the first restores a cached file,
 * duration and position; the second polls the playback position while playing; the third releases
 * the player and saves the position when the bubble leaves. The MediaPlayer is created lazily on
 * the first play and reused across pauses. Only one coroutine downloads at a time, because
 * isDownloading is set before the launch and taps are ignored while it is true.
 */
package ir.telvevo

import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The voice-message player of a bubble or of the shared-media audio list: downloads the voice once
 * (DownloadVoiceMessageCoroutine, chunked when the message carries a manifest), plays it over its
 * waveform, and keeps the last position (saveLastPosition / findCachedVoice) so playback goes on
 * where it stopped.
 */
@Composable
fun AudioMessagePlayer(message: ChatMessage, isDark: Boolean) {
    val context = LocalContext.current
    // The DAO is remembered without a key, so it is fetched once per composition slot.
    val dao = remember { AppDatabase.getInstance(context).voiceMessageDao() }
    val scope = rememberCoroutineScope()
    // Keying on the timestamp gives a fresh state set when the same slot is reused for another
    // message.
    val isDownloading = remember(message.timestamp) { mutableStateOf(false) }
    val isDownloaded = remember(message.timestamp) { mutableStateOf(false) }
    val audioFile = remember(message.timestamp) { mutableStateOf<String?>(null) }
    val duration = remember(message.timestamp) { mutableStateOf(0) }
    val downloadProgress = remember(message.timestamp) { mutableStateOf(0f) }
    val position = remember(message.timestamp) { mutableStateOf(0) }
    val playing = remember(message.timestamp) { mutableStateOf(false) }
    val player = remember(message.timestamp) { mutableStateOf<MediaPlayer?>(null) }
    // The waveform comes from the attachment JSON in the message content; it is empty when the
    // content has none.
    val bars = remember(message.content) { parseChatFileAttachment(message.content)?.waveform.orEmpty() }

    LaunchedEffect(message.timestamp) {
        // A cached row counts only if its file still exists. Otherwise the button keeps offering a
        // download.
        val cached = withContext(Dispatchers.IO) { findCachedVoice(dao, message) }
        val path = cached?.localPath
        if (path != null && File(path).exists()) {
            audioFile.value = path
            duration.value = cached.duration
            position.value = cached.lastPosition
            isDownloaded.value = true
        }
    }
    // This effect restarts on every change of playing, and the loop ends at the first check after
    // a pause. The 200 ms delay refreshes the bar and the time about five times a second.
    LaunchedEffect(playing.value) {
        while (playing.value) {
            player.value?.let { position.value = it.currentPosition }
            delay(200)
        }
    }
    DisposableEffect(message.timestamp) {
        onDispose {
            player.value?.let { mp ->
                val pos = if (playing.value) mp.currentPosition else position.value
                mp.release()
                // The save goes to ChatTransferScope because this composable's own scope is being
                // cancelled as it leaves composition.
                ChatTransferScope.scope.launch { saveLastPosition(dao, message, pos) }
            }
            player.value = null
        }
    }

    val tint = if (isDark) Color.White else Color(0xFF424242)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = {
            val mp = player.value
            when {
                isDownloading.value -> Unit
                !isDownloaded.value -> {
                    isDownloading.value = true
                    // The download coroutine receives the state holders and updates them itself,
                    // including clearing isDownloading when it ends.
                    scope.launch(Dispatchers.IO) {
                        DownloadVoiceMessageCoroutine(context, message, dao, isDownloading, isDownloaded,
                            audioFile, duration, downloadProgress)()
                    }
                }
                playing.value && mp != null -> {
                    mp.pause()
                    playing.value = false
                    position.value = mp.currentPosition
                    // Saving the position on pause lets a reopened bubble resume from the same
                    // point.
                    scope.launch(Dispatchers.IO) { saveLastPosition(dao, message, mp.currentPosition) }
                }
                else -> try {
                    // If setDataSource or prepare throws, the half-built player is released and
                    // the error goes to the outer catch. player.value stays null, so the next tap
                    // builds a new player.
                    val p = mp ?: MediaPlayer().apply {
                        try {
                            setDataSource(audioFile.value)
                            prepare()
                        } catch (e: Exception) {
                            release()
                            throw e
                        }
                        // A duration already known from the cache is kept. The file's own duration
                        // fills in only when none is known.
                        if (duration.value <= 0) duration.value = this.duration
                        setOnCompletionListener {
                            playing.value = false
                            position.value = 0
                            // On completion the position resets to 0 and 0 is saved, so the next
                            // play starts from the beginning.
                            ChatTransferScope.scope.launch { saveLastPosition(dao, message, 0) }
                        }
                        player.value = this
                    }
                    // The player seeks only for a position strictly between 0 and the duration.
                    // For example, 12000 ms in a 45000 ms clip seeks there, while 0 simply starts.
                    if (position.value in 1 until duration.value) p.seekTo(position.value)
                    p.start()
                    playing.value = true
                } catch (e: Exception) {
                    android.util.Log.e("AudioPlayer", "play failed: ${e.message}")
                }
            }
        }) {
            when {
                isDownloading.value -> CircularProgressIndicator(progress = { downloadProgress.value })
                !isDownloaded.value -> Icon(Icons.Filled.Download, tr("chat.b_download", "دانلود"), tint = tint)
                playing.value -> Icon(Icons.Filled.Pause, tr("audio.pause", "توقف"), tint = tint)
                else -> Icon(Icons.Filled.PlayArrow, tr("audio.play", "پخش"), tint = tint)
            }
        }
        Column(Modifier.weight(1f).padding(end = 8.dp)) {
            // The played fraction, for example 15000 / 60000 = 0.25. It is 0 while the duration is
            // unknown.
            val done = if (duration.value > 0) position.value.toFloat() / duration.value else 0f
            val played = Color(0xFF2196F3)
            val rest = tint.copy(alpha = 0.35f)
            Canvas(Modifier.fillMaxWidth().height(28.dp)) {
                // With no waveform, 40 equal placeholder bars of level 30 are drawn.
                val levels = bars.ifEmpty { List(40) { 30 } }
                val step = size.width / levels.size
                // The tallest bar fills the height. Forcing the maximum to at least 1 avoids
                // dividing by zero when every level is 0.
                val top = (levels.maxOrNull() ?: 1).coerceAtLeast(1)
                levels.forEachIndexed { i, v ->
                    val h = (size.height * v / top).coerceAtLeast(2f)
                    val x = i * step + step / 2
                    // Bar i is coloured as played when i / count is below done. With 40 bars at
                    // 0.25, bars 0 to 9 are coloured.
                    drawLine(if (i.toFloat() / levels.size < done) played else rest,
                        Offset(x, (size.height - h) / 2), Offset(x, (size.height + h) / 2), strokeWidth = step * 0.6f)
                }
            }
            // The label shows elapsed time while playing or paused mid-way, and the total length
            // otherwise. For example, 75000 ms gives 75 s, shown as "1:15".
            val secs = (if (playing.value || position.value > 0) position.value else duration.value) / 1000
            Text("%d:%02d".format(digitLocale(), secs / 60, secs % 60), fontSize = 11.sp, color = tint)
        }
    }
}
