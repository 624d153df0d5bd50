/*
 * Closes the connection held in shared state when its Compose effect is disposed, and skips a null
 * state.
 */
package ir.telvevo.ble

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class ConnectionDisposer(
    private val connectionState: MutableState<GadgetConnection?>,
) : DisposableEffectResult {
    override fun dispose() {
        connectionState.value?.close()
    }
}
