/*
 * Unregisters a broadcast receiver from the given context when the owning Compose effect is
 * disposed.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$173$0$$inlined$onDispose$1`(
    private val context: Context,
    private val receiver: `ChatActivityKt$ChatScreen$25$1$receiver$1`
) : DisposableEffectResult {
    override fun dispose() {
        // Nothing catches this call, so any exception it raises propagates out of dispose.
        context.unregisterReceiver(receiver)
    }
}
