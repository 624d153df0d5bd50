package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

// Unregisters the call screen's receiver when the effect leaves the composition.
class UnregisterReceiverOnDispose(
    private val context: Context,
    private val receiver: BroadcastReceiver
) : DisposableEffectResult {
    override fun dispose() {
        // An unregistered receiver makes unregisterReceiver throw, so disposal still completes.
        try { context.unregisterReceiver(receiver) } catch (_: Exception) {}
    }
}
