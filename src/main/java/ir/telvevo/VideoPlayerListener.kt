/*
 * A player listener that passes videoStopper to AudioManager.onVideoStarted when playback starts,
 * and sets inlinePlaying to false when playback ends or fails.
 */
package ir.telvevo

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class VideoPlayerListener(
    private val videoStopper: () -> Unit,
    private val inlinePlaying: androidx.compose.runtime.MutableState<Boolean>
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) { AudioManager.onVideoStarted(videoStopper) }
    }
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) { inlinePlaying.value = false }
    }
    /**
     * Errors are logged and reset inlinePlaying in the same way as reaching STATE_ENDED.
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.e("ChatVideoNote", "ExoPlayer error: ${error.message}")
        inlinePlaying.value = false
    }
}
