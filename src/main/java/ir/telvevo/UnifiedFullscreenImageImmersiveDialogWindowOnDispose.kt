/*
 * Disposable effect result whose dispose does nothing when the effect ends.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult

class UnifiedFullscreenImageImmersiveDialogWindowOnDispose : DisposableEffectResult {
    override fun dispose() {}
}
