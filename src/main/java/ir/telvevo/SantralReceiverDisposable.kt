/*
 * Disposal result that unregisters the santral receiver from its context when the Compose effect
 * ends.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class SantralReceiverDisposable(
    private val context: Context,
    private val receiver: SantralReceiver,
) : DisposableEffectResult {

    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
