/*
 * Runs when the effect that owns a view-once voice player is disposed. If the clip is still
 * playing or a play file is still set, viewOnceVoiceConsumeAndCleanup receives the shared state
 * first, and then the player is released.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ViewOnceVoiceDisposer(
        private val player: MediaPlayer,
        private val isPlaying: MutableState<Boolean>,
        private val playFile: MutableState<File?>,
        private val scope: CoroutineScope,
        private val message: ChatMessage,
        private val context: Context
) : DisposableEffectResult {
        override fun dispose() {
                // When neither helper check is true, no cleanup call is made and only the release
                // runs.
                if (viewOnceVoiceIsPlaying(isPlaying) || viewOnceVoicePlayFile(playFile) != null) {
                        viewOnceVoiceConsumeAndCleanup(
                                scope,
                                player,
                                message,
                                context,
                                playFile,
                                isPlaying
                        )
                }
                // Release comes after the cleanup call, and any exception it throws is swallowed,
                // so dispose never throws.
                try {
                        player.release()
                } catch (e: Exception) {}
        }
}
