package ir.telvevo.chattranslate

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import ir.telvevo.VoiceRecorderActivity

/** Cancels an in-progress recording when the effect is disposed. */
internal class ChatTranslateActionsDisposable(
    private val recordingSpeaker: MutableState<Any?>,
) : DisposableEffectResult {
    override fun dispose() {
        // A null recordingSpeaker means no recording, so dispose cancels nothing.
        if (recordingSpeaker.value != null) VoiceRecorderActivity.cancelRecording()
    }
}
