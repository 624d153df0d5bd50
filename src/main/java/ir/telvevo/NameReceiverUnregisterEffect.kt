/*
 * Unregisters the name receiver from the given context when its Compose disposable effect is
 * disposed.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

/** Stable [DisposableEffectResult] for the name receiver. */
class NameReceiverUnregisterEffect(
    private val context: Context,
    private val nameReceiver: ConversationsScreen32NameReceiver
) : DisposableEffectResult {
    /**
     * Compose runs this when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        context.unregisterReceiver(nameReceiver)
    }
}
