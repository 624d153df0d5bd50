/*
 * Unregisters the given broadcast receiver from its context when the Compose disposable effect
 * that returned this object is disposed.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class UserInfoReceiverDisposable(val ctx: Context, val receiver: BroadcastReceiver) : DisposableEffectResult {
    override fun dispose() { ctx.unregisterReceiver(receiver) }
}
