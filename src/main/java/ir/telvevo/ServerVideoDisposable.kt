/*
 * Cleanup result for a Compose DisposableEffect: on dispose it passes the stopper to
 * AudioManager.clearActiveVideo, detaches the listener, then releases the player for good.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private class ServerVideoDisposable(
    private val videoStopper: () -> Unit,
    private val exoPlayer: ExoPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        AudioManager.clearActiveVideo(videoStopper)
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
