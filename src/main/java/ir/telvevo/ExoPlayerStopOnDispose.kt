/*
 * Compose disposal handler that stops the player and clears its media items, ignoring exceptions
 * from those two calls, then releases it.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerStopOnDispose(private val sharedExoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        try {
            sharedExoPlayer.stop(); sharedExoPlayer.clearMediaItems()
        } catch (e: Exception) {
        }
        sharedExoPlayer.release()
    }
}
