package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * VoiceRecorderActivity's screen: the elapsed time while recording and a record/stop button; once a
 * recording is made, its name, a seek bar, play/pause and delete.
 */
@Composable
internal fun VoiceRecorderScreen(
    isRecording: Boolean,
    currentDuration: Long,
    currentAudioFile: AudioFile?,
    onStartRecording: () -> Unit,
    onStopRecording: () -> Unit,
    onPlay: (AudioFile) -> Unit,
    onPause: () -> Unit,
    onSeek: (Long) -> Unit,
    onDelete: (AudioFile) -> Unit,
) {
    val shownMs = if (isRecording) currentDuration else currentAudioFile?.position ?: 0L
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(String.format(Locale.US, "%02d:%02d", shownMs / 60_000, shownMs / 1000 % 60), style = MaterialTheme.typography.headlineMedium)
        Button(onClick = if (isRecording) onStopRecording else onStartRecording) {
            Text(if (isRecording) tr("voicerec.stop", "توقف ضبط") else tr("voicerec.record", "ضبط صدا"))
        }
        currentAudioFile?.let { audio ->
            Text(audio.name)
            Slider(
                value = audio.position.coerceIn(0L, audio.duration.coerceAtLeast(1L)).toFloat(),
                onValueChange = { onSeek(it.toLong()) },
                valueRange = 0f..audio.duration.coerceAtLeast(1L).toFloat(),
            )
            Row {
                IconButton(onClick = { if (audio.isPlaying) onPause() else onPlay(audio) }) {
                    Icon(if (audio.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        if (audio.isPlaying) tr("voicerec.pause", "مکث") else tr("voicerec.play", "پخش"))
                }
                IconButton(onClick = { onDelete(audio) }) { ComposableSingletonsVoiceRecorderActivityKt.deleteIconLambda() }
            }
        }
    }
}
