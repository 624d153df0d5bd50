package ir.telvevo

import android.content.BroadcastReceiver
import androidx.compose.runtime.DisposableEffectResult

/** Unregisters the presence and version receivers when the effect leaves the composition. */
private class UserSelectionReceiverDisposer(
    private val context: android.content.Context,
    private val presenceReceiver: BroadcastReceiver,
    private val versionsReceiver: BroadcastReceiver,
) : DisposableEffectResult {
    /**
     * Both receivers must be registered on this context; if the first unregister throws, the
     * second is skipped.
     */
    override fun dispose() {
        context.unregisterReceiver(presenceReceiver)
        context.unregisterReceiver(versionsReceiver)
    }
}
