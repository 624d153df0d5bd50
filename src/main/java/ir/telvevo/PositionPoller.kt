/*
 * Copies the MediaPlayer's playback position into Compose state every 250 ms while prepared stays
 * true.
 */
package ir.telvevo

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun pollPosition(mediaPlayer: MediaPlayer, prepared: MutableState<Boolean>, positionMs: MutableState<Int>) {
    while (prepared.value) {
        // A failed read reports position 0 instead of ending the loop.
        val pos = try { mediaPlayer.currentPosition } catch (_: Exception) { 0 }
        positionMs.value = pos
        delay(250)
    }
}
