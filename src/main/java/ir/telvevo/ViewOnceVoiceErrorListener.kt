/*
 * Forwards MediaPlayer errors, with both error codes, to ViewOnceVoiceBubbleOpen6.onError along
 * with the shared playback state.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ViewOnceVoiceErrorListener(
        private val player: MediaPlayer,
        private val isPlaying: MutableState<Boolean>,
        private val playFile: MutableState<File?>,
        private val scope: CoroutineScope,
        private val message: ChatMessage,
        private val context: Context
) : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, err1: Int, err2: Int): Boolean {
               // The returned value goes back to MediaPlayer. True marks the error as handled,
               // while false makes the player also call its completion listener.
               return ViewOnceVoiceBubbleOpen6.onError(scope, player, message, context, isPlaying, playFile, mp, err1, err2)
        }
}
