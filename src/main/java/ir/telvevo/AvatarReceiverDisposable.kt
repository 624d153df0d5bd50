/*
 * Unregisters the wrapped broadcast receiver from its context when the owning Compose
 * DisposableEffect is disposed.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class AvatarReceiverDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
