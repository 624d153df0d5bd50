/*
 * Removes a broadcast receiver from the given context when the owning Compose effect is disposed.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class `ChatActivityKt$ChatScreen$lambda$115$0$$inlined$onDispose$1`(
    private val context: Context,
    private val receiver: `ChatActivityKt$ChatScreen$12$1$receiver$1`
) : DisposableEffectResult {
    override fun dispose() {
        // Any exception from unregistering is caught and dropped, so this dispose does not throw.
        try {
            context.unregisterReceiver(receiver)
        } catch (_: Exception) {
        }
    }
}
