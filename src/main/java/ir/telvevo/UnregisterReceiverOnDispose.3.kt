/*
 * Unregisters the held broadcast receiver when the disposable effect is disposed.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

private class UnregisterReceiverOnDispose(
    private val context: Context,
    private val receiver: BroadcastReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        // Throws if this receiver is not currently registered on this context.
        context.unregisterReceiver(receiver)
    }
}
