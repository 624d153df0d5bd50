/*
 * Compose disposal handler that detaches the given listener from the player without stopping or
 * releasing the player.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerListenerRemover(
    private val sharedExoPlayer: ExoPlayer,
    private val listener: Player.Listener
) : DisposableEffectResult {
    override fun dispose() {
        sharedExoPlayer.removeListener(listener)
    }
}
