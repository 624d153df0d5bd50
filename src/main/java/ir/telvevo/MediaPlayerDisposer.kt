/*
 * Releases the given MediaPlayer when a Compose disposable effect leaves, ignoring any exception
 * that release throws.
 */
package ir.telvevo

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult

class MediaPlayerDisposer(private val mediaPlayer: MediaPlayer) : DisposableEffectResult {
    override fun dispose() {
        try {
            mediaPlayer.release()
        } catch (_: Exception) {
        }
    }
}
