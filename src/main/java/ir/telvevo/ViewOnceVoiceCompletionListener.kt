/*
 * Listens for a voice clip reaching its end. It passes the player, the playing and file states,
 * the coroutine scope, the message and the context to ViewOnceVoiceBubbleOpen6.onCompletion, so
 * all end-of-playback handling happens there.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ViewOnceVoiceCompletionListener(
        private val player: MediaPlayer,
        private val isPlaying: MutableState<Boolean>,
        private val playFile: MutableState<File?>,
        private val scope: CoroutineScope,
        private val message: ChatMessage,
        private val context: Context
) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {

		ViewOnceVoiceBubbleOpen6.onCompletion(scope, player, message, context, isPlaying, playFile, mp)
        }
}
