/*
 * Runs one polling step of playback. It copies AudioManager's playing state for the timestamp into
 * Compose state. While playing, it sets progress as a 0–1 fraction of the duration and saves the
 * current position to the database on the IO dispatcher.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AudioTrackDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// ⏱️ همگام‌سازی وضعیت و پیشرفت پخش و ذخیره موقعیت
fun tickAudioPlayback(
    timestamp: Long,
    scope: CoroutineScope,
    isPlaying: MutableState<Boolean>,
    progress: MutableState<Float>,
    audioDao: AudioTrackDao,
    url: String
) {
    val playingState = AudioManager.getPlayingState(timestamp)
    isPlaying.value = playingState
    if (isPlaying.value) {
        val duration = AudioManager.getDuration()
        // A zero duration would give an infinite or NaN fraction, so progress falls back to 0; for
        // example, position 30000 of 120000 gives 0.25.
        if (duration > 0) {
            progress.value = AudioManager.currentPosition.toFloat() / duration.toFloat()
        } else {
            progress.value = 0f
        }
        // The write is launched once per tick while playing, off the caller's thread.
        scope.launch(Dispatchers.IO) {
            savePlaybackPosition(audioDao, url)
        }
    }
}
