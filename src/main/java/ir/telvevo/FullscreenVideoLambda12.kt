/*
 * Turns a one-argument function call into a call to fullscreenVideoEffect, passing it the captured
 * player, flags, shared states and video URI, and returns whatever that call returns.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class FullscreenVideoLambda12(
    private val isSingleVideo: Boolean,
    private val repeatAll: Boolean,
    private val autoAdvanceMode: VideoAutoAdvanceMode,
    private val exoPlayer: ExoPlayer,
    private val onVideoEnded: () -> Unit,
    private val enableLoop: Boolean,
    private val isBuffering: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val videoUri: String,
    ) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a DisposableEffectScope; any other value makes this cast throw
        // ClassCastException.
        val effectScope = p1 as DisposableEffectScope
        return fullscreenVideoEffect(exoPlayer, isSingleVideo, repeatAll, autoAdvanceMode, onVideoEnded, enableLoop, isBuffering, isPlaying, showControls, videoUri, effectScope)
    }
}
