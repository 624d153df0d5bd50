package ir.telvevo

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

/** Stable [DisposableEffectResult] that unregisters [receiver] and ignores any failure doing so. */
class SafeReceiverUnregisterEffect(
    private val context: Context,
    private val receiver: ConversationsScreen5Receiver
) : DisposableEffectResult {
    override fun dispose() {
        // Swallows any exception, such as an already-unregistered receiver, so disposal never
        // crashes the composition.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}
