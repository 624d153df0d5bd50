package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Request to (re)open a voice-recorder. The trigger carries the time of the
 * latest request.
 */
object VoiceRecordRequest {
    val trigger = MutableStateFlow(0L)
    val newestTimestamp: MutableState<Long> = mutableStateOf(0L)

    fun request() {
        // StateFlow skips equal values, so two calls in the same millisecond emit once.
        trigger.value = System.currentTimeMillis()
    }
}
