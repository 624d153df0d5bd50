package ir.telvevo

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

/** Stable [DisposableEffectResult] that unregisters both the presence and the reset receivers. */
class PresenceAndResetUnregisterEffect(
    private val context: Context,
    private val presenceReceiver: ConversationsScreen33PresenceReceiver,
    private val resetReceiver: ConversationsScreen33ResetReceiver
) : DisposableEffectResult {
    override fun dispose() {
        // If this call throws, the reset receiver below is never unregistered.
        context.unregisterReceiver(presenceReceiver)
        // Both receivers must have been registered on the same context.
        context.unregisterReceiver(resetReceiver)
    }
}
