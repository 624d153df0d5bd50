package ir.telvevo

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

// Completion listener shared by two screens; [id] selects which one handles the event.
class StatusTabCompletionListener(
    val state: MutableState<*>,
    val id: Byte
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        // Only id 0 goes to the status handler. Every other value goes to the camera handler.
        when (this.id) {
            0.toByte() -> onStatusMediaCompletion(this.state, mp)
            else -> onCameraMediaCompletion(this.state, mp)
        }
    }
}
