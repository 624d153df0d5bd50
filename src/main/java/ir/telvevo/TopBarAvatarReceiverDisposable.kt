/*
 * Unregisters a broadcast receiver when a Compose DisposableEffect leaves. Exceptions are
 * swallowed, such as when the receiver is no longer registered.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class TopBarAvatarReceiverDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver
) : DisposableEffectResult {
    override fun dispose() {
        try {
            context.unregisterReceiver(receiver)
        } catch (_: Exception) {}
    }
}
