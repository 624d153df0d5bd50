/*
 * Ends a player's lifetime when its Compose effect is disposed: it detaches the preview listener
 * first, then releases the player.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class MediaPreviewDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: MediaPreviewPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
