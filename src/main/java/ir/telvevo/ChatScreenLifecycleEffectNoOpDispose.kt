/*
 * Dispose result whose teardown does no work when the effect ends.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class ChatScreenLifecycleEffectNoOpDispose : DisposableEffectResult {
    override fun dispose() {
        // Nothing to release.
    }
}
