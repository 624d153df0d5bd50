/*
 * Removes a broadcast receiver from the local context when the owning Compose effect is disposed.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$282$0$$inlined$onDispose$1`(
    private val ctxLocal: Context,
    private val receiver: `ChatActivityKt$ChatScreen$67$1$receiver$1`
) : DisposableEffectResult {
    override fun dispose() {
        try {
            // Any exception from unregistering is caught and dropped, so this dispose does not
            // throw.
            ctxLocal.unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
    }
}
