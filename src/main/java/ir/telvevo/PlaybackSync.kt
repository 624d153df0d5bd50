/*
 * Brings a MediaPlayer's running state in line with a Compose flag, starting or pausing it only
 * once preparation has finished.
 */
package ir.telvevo

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

suspend fun syncPlayback(mediaPlayer: MediaPlayer, prepared: MutableState<Boolean>, isPlayingState: MutableState<Boolean>) {
    // Returns early while prepared is false, so start and pause are reached only for a ready
    // player.
    if (!prepared.value) {
        return
    }
    val shouldPlay = try { isPlayingState.value } catch (_: Exception) { return }
    try {
        if (shouldPlay) {
            // Checking isPlaying first means a player already in the wanted state is left alone.
            if (!mediaPlayer.isPlaying) {
                mediaPlayer.start()
            }
        } else {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        }
    } catch (_: Exception) {
    }
}
