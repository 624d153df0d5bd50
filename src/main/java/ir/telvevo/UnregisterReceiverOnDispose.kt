/*
 * Unregisters the typing receiver when the disposable effect ends.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

private fun DisposableEffectScope.UnregisterReceiverOnDispose(context: Context, receiver: RemoteTypingReceiver): DisposableEffectResult =
    onDispose {
        // Swallows the exception thrown if the receiver is not registered.
        runCatching { context.unregisterReceiver(receiver) }
    }
