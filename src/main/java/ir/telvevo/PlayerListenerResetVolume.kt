/*
 * Compose disposal handler that detaches the listener and then sets the player volume back to full
 * (1f), ignoring any exception from the volume call.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerListenerResetVolume(
    private val sharedExoPlayer: ExoPlayer,
    private val listener: Player.Listener
) : DisposableEffectResult {
    override fun dispose() {
        sharedExoPlayer.removeListener(listener)
        try {
            sharedExoPlayer.setVolume(1f)
        } catch (e: Exception) {
        }
    }
}
