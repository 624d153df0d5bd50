/*
 * Releases the given ExoPlayer when the Compose effect that returned it is disposed.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class CoverVideoPlayerDisposable(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
