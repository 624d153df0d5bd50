/*
 * Keeps one app-wide status bar as Compose state for the UI to observe, with calls that display
 * it, advance its progress, show it briefly or clear it. All calls share one pending auto-hide
 * job, and showing or hiding cancels it, so an older timer cannot close a newer message.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ChatStatusBar {
    val visible: MutableState<Boolean> = mutableStateOf(false)
    val message: MutableState<String> = mutableStateOf("")
    /**
     * Null means there is no determinate progress value.
     */
    val progress: MutableState<Float?> = mutableStateOf<Float?>(null)
    val isError: MutableState<Boolean> = mutableStateOf(false)
    val onCancel: MutableState<(() -> Unit)?> = mutableStateOf<(() -> Unit)?>(null)
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var transientJob: Job? = null

    fun show(text: String, determinateProgress: Float? = null, error: Boolean = false, cancel: (() -> Unit)? = null) {
        transientJob?.cancel()
        message.value = text
        progress.value = determinateProgress
        isError.value = error
        onCancel.value = cancel
        visible.value = true
    }

    fun update(value: Float, text: String? = null) {
        // Clamped, so an out-of-range value such as 1.3 is shown as 1.
        progress.value = value.coerceIn(0f, 1f)
        text?.let { message.value = it }
        // A progress update re-shows a hidden bar and keeps its existing text and flags.
        if (!visible.value) visible.value = true
    }

    fun showTransient(text: String, durationMs: Long = 2200L, error: Boolean = false) {
        transientJob?.cancel()
        show(text, error = error)
        transientJob = scope.launch {
            // After the delay, 2200 ms by default, it resets the bar the same way hide does.
            delay(durationMs)
            visible.value = false
            progress.value = null
            isError.value = false
            onCancel.value = null
        }
    }

    fun hide() {
        transientJob?.cancel()
        visible.value = false
        progress.value = null
        isError.value = false
        onCancel.value = null
    }
}
