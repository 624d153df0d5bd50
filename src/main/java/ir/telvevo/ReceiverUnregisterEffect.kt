package ir.telvevo

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

/** [DisposableEffectResult] that unregisters [receiver] from [context] on dispose. */
class ReceiverUnregisterEffect(
    private val context: Context,
    private val receiver: ConversationsScreen31Receiver
) : DisposableEffectResult {
    override fun dispose() {
        // Throws IllegalArgumentException if the receiver is not registered, so dispose must run
        // exactly once per registration.
        context.unregisterReceiver(receiver)
    }
}
