/*
 * Cleanup result for a DisposableEffect that unregisters the broadcast receiver from the same
 * context when the effect is disposed.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class GroupsContentReceiverDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver
) : DisposableEffectResult {
    public override fun dispose() {
            context.unregisterReceiver(receiver)
        }
}
