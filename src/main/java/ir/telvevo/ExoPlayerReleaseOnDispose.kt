/*
 * Compose disposal handler that releases the given ExoPlayer when the effect leaves, ignoring any
 * exception the release throws.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerReleaseOnDispose(private val bgMusicPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        try {
            bgMusicPlayer.release()
        } catch (e: Exception) {
        }
    }
}
