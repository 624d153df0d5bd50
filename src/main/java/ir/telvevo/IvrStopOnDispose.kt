/*
 * Stops greeting playback when the enclosing Compose effect is disposed, by passing the shared
 * player and playing-flag states to stopPlaying.
 */
package ir.telvevo

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Stops greeting playback when the effect is disposed. */
class IvrStopOnDispose(
    private val playerState: MutableState<MediaPlayer?>,
    private val isPlayingState: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() = stopPlaying(playerState, isPlayingState)
}
